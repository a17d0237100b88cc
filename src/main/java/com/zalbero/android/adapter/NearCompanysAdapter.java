/*
 * Lists nearby companies, one row per NearCompanysBean, inflated from item_nearlypeople with a
 * holder cached on the row tag. setList replaces the list and redraws, and a null list gives zero
 * rows. Each row shows the nickname, the industry twice (as message and as a tag), and an avatar
 * loaded with Glide.
 */
package com.zalbero.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.NearCompanysBean;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.ArrayList;
import java.util.List;

public class NearCompanysAdapter extends BaseAdapter {
    private List<NearCompanysBean> list = new ArrayList<>();

    public void setList(List<NearCompanysBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
        ViewHolder holder ;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_nearlypeople, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name_nearpeople);
            holder.message = (TextView) convertView.findViewById(R.id.tv_message_nearpeople);
            holder.nearly = (TextView) convertView.findViewById(R.id.tv_nearly_nearpeople);
            holder.tabType = (TextView) convertView.findViewById(R.id.tv_tabType_nearpeople);
            holder.avatar = (EaseImageView) convertView.findViewById(R.id.avatar_nearlyPeoplebd);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() >= 0) {
            holder.name.setText(list.get(position).getNickname());
            holder.message.setText(list.get(position).getIndustry());

            // getIndustry must not be null, since trim is called on it; an industry of only spaces
            // hides the tag.
            if (!TextUtils.isEmpty(list.get(position).getIndustry().trim())) {
                holder.tabType.setText(list.get(position).getIndustry());
                holder.tabType.setVisibility(View.VISIBLE);
            } else {
                holder.tabType.setVisibility(View.GONE);
            }

            // The avatar path is appended to BaseContent.mBaseUrl, and a failed load shows
            // default_head.
            Glide.with(parent.getContext()).load(BaseContent.mBaseUrl+list.get(position).getAvatar()).error(R.drawable.default_head).into(holder.avatar);

        }
        return convertView;
    }

    /**
     * Caches the row's views so that reuse skips findViewById.
     */
    private class ViewHolder {
        TextView name, message, nearly, tabType;
        EaseImageView avatar;
    }
}
