/*
 * Lists contacts as EaseUser rows grouped by the first letter of each user's alif, with the
 * avatar, the nickname and a letter header above the first row of each group.
 * getSectionForPosition turns a row into a character code, and getPositionForSection scans for the
 * first row with that code. getView shows the header only on that first row. Taps and long presses
 * go to the listeners set through setOnmClicListener and setOnmLongClickListener.
 */
package com.zalbero.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalbero.android.base.BaseContent;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人联系人适配器
 */
public class PersonContactAdapter extends BaseAdapter implements SectionIndexer {

  /**
   * A header appears only at the first row of each letter, so rows that share a letter need to be
   * adjacent to sit under one header.
   */
  private List<EaseUser> list = new ArrayList<>();
  private Context context;
  public PersonContact personContact;
  private OnmClickListener mlistener;
  private OnmLongClickListener llistener;
  private String status;

  public PersonContactAdapter(Context context) {
    this.context = context;
  }

  public void setData(List<EaseUser> list) {
    this.list = list;
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return list == null ? 0 : list.size();
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = View.inflate(parent.getContext(), R.layout.item_person_contact, null);
      holder = new ViewHolder();
      holder.tvHeader = (TextView) convertView.findViewById(R.id.tv_person_contact_header);
      holder.ll_zimu = (LinearLayout) convertView.findViewById(R.id.ll_cheader_contianer);
      holder.ivAvatar = (EaseImageView) convertView.findViewById(R.id.iv_person_contact_avatar);
      holder.tvName = (TextView) convertView.findViewById(R.id.tv_person_contact_name);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    if (list != null && list.size() >= 0) {
      // The avatar path is appended to BaseContent.mBaseUrl, and default_head shows when loading
      // fails.
      Glide.with(parent.getContext())
          .load(BaseContent.mBaseUrl + list.get(position).getAvatar())
          .error(R.drawable.default_head)
          .into(holder.ivAvatar);
      holder.tvName.setText(list.get(position).getNick());
      // For example, alifs ann, Bob and bea give keys 65, 66 and 66. At position 2 the section is
      // 66, whose first row is 1, so the header is hidden there, while position 1 shows B.
      int section = getSectionForPosition(position);
      if (position == getPositionForSection(section)) {
        holder.tvHeader.setVisibility(View.VISIBLE);
        // The header is '#' for a null or empty alif, otherwise the upper-cased first letter,
        // matching the key used for grouping.
        holder.tvHeader.setText(String.valueOf(list.get(position).getAlif() == null
            || "".equals(list.get(position).getAlif()) ? '#' :
            list.get(position).getAlif().toUpperCase().charAt(0)));
      } else {
        holder.tvHeader.setVisibility(View.GONE);
      }
      // Listeners are attached on every bind and capture the current position, so a recycled view
      // reports the row it now shows. Nothing is reported when no listener is set.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mlistener != null) {
            mlistener.onmitemClick(position);
          }
        }
      });
      convertView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          if (llistener != null) {
            llistener.onmitemLongClick(position);
          }
          // Returning true consumes the long press even without a listener, so it never falls
          // through to a click.
          return true;
        }
      });

    }
    return convertView;
  }

  public void setOnPersonContactClick(PersonContact personContact) {
    this.personContact = personContact;
  }

  public void setOnmClicListener(OnmClickListener listener){
    mlistener = listener;
  }

  public void setOnmLongClickListener(OnmLongClickListener listener){
    llistener = listener;
  }

  @Override
  public Object[] getSections() {
    // Returns no section labels, so grouping relies on the character codes from the two position
    // methods.
    return null;
  }

  @Override
  public int getPositionForSection(int sectionIndex) {
    // Scans linearly from the top, and getView calls this once per row. A null alif maps to 0 and
    // an empty alif to '#', matching getSectionForPosition. A result of -1 means no row has that
    // key.
    for (int i = 0; i < getCount(); i++) {
      char firstLetter='#';
      if (list.get(i).getAlif() == null){
        firstLetter = 0;
      }else if ("".equals(list.get(i).getAlif())){
        firstLetter = '#';
      }else{
        firstLetter = list.get(i).getAlif().toUpperCase().charAt(0);
      }
      if (firstLetter == sectionIndex) {
        return i;
      }
    }
    return -1;
  }
  /**
   * 根据ListView的当前位置获取分类的首字母的Char ascii值
   */
  public int getSectionForPosition(int position) {
    // Returns 0 for a null alif and 35 ('#') for an empty one. Otherwise it returns the code of
    // the upper-cased first character, for example 66 for bob.
    return list.get(position).getAlif() == null?0: "".equals(list.get(position).getAlif())?35: (int) list.get(position).getAlif().toUpperCase().charAt(0);
  }

  public interface PersonContact {
    void onPersonContactClcik(int position);

    void onPersonContactBlackClcik(int position);
  }

  public interface OnmLongClickListener{
    void onmitemLongClick(int position);
  }

  public interface OnmClickListener{
    void onmitemClick(int position);
  }

  public static class ViewHolder {
    LinearLayout ll_zimu;
    TextView tvHeader;
    EaseImageView ivAvatar;
    TextView tvName;
    TextView tvBlack;
    LinearLayout linear;
  }
}
