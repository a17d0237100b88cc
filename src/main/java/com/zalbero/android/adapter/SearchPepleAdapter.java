/*
 * Shows a list of NearlyPeoPleBean people with nickname, desired text, an optional industry tag, a
 * sex icon and an avatar loaded by Glide. The userType string decides whether the sex icon
 * appears; it is "6" unless set through the two-argument setList. Row views are looked up once
 * when a row is inflated and kept in a private ViewHolder stored as the row's tag.
 */
package com.zalbero.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.NearlyPeoPleBean;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 搜索人员 adapter
 */
public class SearchPepleAdapter extends BaseAdapter {


    /**
     * Only the value "6" shows the sex icon; any other value hides it while keeping its space.
     */
    private String    userType = "6";
    private List<NearlyPeoPleBean> list     = new ArrayList<NearlyPeoPleBean>();
    public void setList(List<NearlyPeoPleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and the user type in one call; the one-argument setList leaves the user
     * type as it was.
     */
    public void setList(List<NearlyPeoPleBean> list,String usertype) {
        this.list = list;
        notifyDataSetChanged();
        this.userType = usertype;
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_nearlypeople, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name_nearpeople);
            holder.message = (TextView) convertView.findViewById(R.id.tv_message_nearpeople);
            holder.tabType = (TextView) convertView.findViewById(R.id.tv_tabType_nearpeople);
            holder.sex= (ImageView) convertView.findViewById(R.id.img_sex_nearpeople);
            holder.avatar = (EaseImageView) convertView.findViewById(R.id.avatar_nearlyPeoplebd);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if(null!=list){
        }

        if (null != list && list.size() >= 0) {
            holder.name.setText(list.get(position).getNickname());
            holder.message.setText(list.get(position).getDesired());
            // An empty or blank industry hides the tag with GONE, so it takes no space in the row.
            if (!TextUtils.isEmpty(list.get(position).getIndustry().trim())){
                holder.tabType.setText(list.get(position).getIndustry());
                holder.tabType.setVisibility(View.VISIBLE);
            }else {
                holder.tabType.setVisibility(View.GONE);
            }

            if ("6".equals(userType)){
                String sex = list.get(position).getSex();
                holder.sex.setVisibility(View.VISIBLE);
                // The icon is selected only for sex "2"; the flag is set both ways so a recycled
                // row does not keep the previous person's state.
                if (sex != null && "2".equals(sex)){
                    holder.sex.setSelected(true);
                }else {
                    holder.sex.setSelected(false);
                }
            }else {
                holder.sex.setVisibility(View.INVISIBLE);
            }

            // The avatar path is appended to BaseContent.mBaseUrl, and default_head is shown if
            // loading fails.
            Glide.with(parent.getContext()).load(BaseContent.mBaseUrl+list.get(position).getAvatar())
                    .error(R.drawable.default_head)
                    .into(holder.avatar);
        }
        return convertView;
    }

    /**
     * Caches the row's five views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder{
        EaseImageView avatar;
        TextView name;
        TextView message;
        TextView tabType;
        ImageView sex;
    }
}
