/*
 * Shows notification messages, one row per NotifyListBean, each with a type-based icon, a title, a
 * content text and a formatted time. setList swaps in a new list and refreshes the display.
 * getView reuses rows through a ViewHolder stored as the view's tag and fills it from the item at
 * that position.
 */
package com.zalbero.android.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.android.bean.NotifyListBean;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class NotifyListAdapter extends BaseAdapter {

  /**
   * Starts as an empty list from the constructor. setList may replace it with null, which getCount
   * reports as zero rows.
   */
  private List<NotifyListBean> list = null;

  public NotifyListAdapter() {
    list = new ArrayList<>();
  }

  public void setList(List<NotifyListBean> list) {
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
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // Child views are looked up only when a row is first inflated, and recycled rows reuse the
    // references kept in the tag.
    if (convertView == null) {
      convertView = View.inflate(parent.getContext(), R.layout.item_notifymessge, null);
      viewHolder = new ViewHolder();
      viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_notifyitem);
      viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title_notifyitem);
      viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content_notifyitem);
      viewHolder.iv_notiLogo = (ImageView) convertView.findViewById(R.id.iv_notiLogo);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // Rows are filled only when the list is present.
    if (list != null && list.size() >= 0) {
      String type = list.get(position).getType();
      // Type codes map to icons: 1 to the draw-money icon; 2, 7 and 8 to the node icon; 3, 4, 10
      // and 11 to the requ icon; 5 to pingzheng; 9 to auth; 6 or any unlisted code to the default
      // icon. Every branch sets an icon, so a recycled row never keeps its previous one.
      switch (type) {
        case "1":
          // The bitmap is decoded from resources on each bind rather than cached.
          viewHolder.iv_notiLogo.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(),
              R.drawable.icon_noti_draw_money));
          break;
        case "2":
          viewHolder.iv_notiLogo.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(),
              R.drawable.icon_noti_node));
          break;
        case "3":
          viewHolder.iv_notiLogo.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(),
              R.drawable.icon_noti_requ));
          break;
        case "4":
          viewHolder.iv_notiLogo.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(),
              R.drawable.icon_noti_requ));
          break;
        case "5":
          viewHolder.iv_notiLogo.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(),
              R.drawable.icon_noti_pingzheng));
          break;
        case "6":
          viewHolder.iv_notiLogo.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(),
              R.drawable.icon_noti_default));
          break;
        case "7":
          viewHolder.iv_notiLogo.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(),
              R.drawable.icon_noti_node));
          break;
        case "8":
          viewHolder.iv_notiLogo.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(),
              R.drawable.icon_noti_node));
          break;
        case "9":
          viewHolder.iv_notiLogo.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(),
              R.drawable.icon_noti_auth));
          break;
        case "10":
          viewHolder.iv_notiLogo.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(),
              R.drawable.icon_noti_requ));
          break;
        case "11":
          viewHolder.iv_notiLogo.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(),
              R.drawable.icon_noti_requ));
          break;
        default:
          viewHolder.iv_notiLogo.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(),
              R.drawable.icon_noti_default));
          break;
      }
      // Title and content are set on every bind, which overwrites any text left over from a
      // recycled row.
      viewHolder.tv_title.setText(list.get(position).getTitle());
      viewHolder.tv_content.setText(list.get(position).getContent());
      // addtime goes to StringUtils.timeStamp2Date with the pattern yyyy-MM-dd HH:mm. An empty
      // value clears the time view.
      if (!TextUtils.isEmpty(list.get(position).getAddtime())) {
        viewHolder.tv_time.setText(StringUtils.timeStamp2Date(list.get(position).getAddtime(),
            "yyyy-MM-dd HH:mm"));
      } else {
        viewHolder.tv_time.setText("");
      }
    }
    return convertView;
  }

  /**
   * Caches the four child views of one row so that getView avoids repeated lookups.
   */
  private class ViewHolder {
    TextView tv_time;
    TextView tv_title;
    TextView tv_content;
    ImageView iv_notiLogo;
  }
}
