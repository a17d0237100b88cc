/*
 * Lists nearby people, one row per NearlyPeoPleBean, inflated from item_nearlypeople with a holder
 * cached on the row tag. setData replaces the list and redraws, and a null list gives zero rows.
 * Each row shows the nickname, the desired text, an industry tag, the distance in km, a sex icon
 * and a Glide-loaded avatar.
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
 * @desc NearlyPeopleListAdapter 附近的人
 */

public class NearlyPeopleListAdapter extends BaseAdapter {


    /**
     * Starts empty so getCount returns 0 before setData is called.
     */
    private List<NearlyPeoPleBean> list = new ArrayList<>();

    public void setData(List<NearlyPeoPleBean> list){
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
            holder.sex = (ImageView) convertView.findViewById(R.id.img_sex_nearpeople);
            holder.avatar = (EaseImageView) convertView.findViewById(R.id.avatar_nearlyPeoplebd);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
    if(list !=null && list.size() >=0){
        holder.name.setText(list.get(position).getNickname());
        holder.message.setText(list.get(position).getDesired());

        // Industry must be non-null because trim is called on it; a blank or all-space value hides
        // the tag, so a recycled row drops its old one.
        if (!TextUtils.isEmpty(list.get(position).getIndustry().trim())){
            holder.tabType.setText(list.get(position).getIndustry());
            holder.tabType.setVisibility(View.VISIBLE);
        }else {
            holder.tabType.setVisibility(View.GONE);
        }

        // The distance is shown as given with a km suffix, e.g. 3.2 becomes "3.2km".
        holder.nearly.setText(list.get(position).getDistance()+"km");
        String sex = list.get(position).getSex();
        holder.sex.setVisibility(View.VISIBLE);
        // Only a sex of "2" marks the icon as selected; any other value, including null, clears
        // the state, so reused rows never keep a previous one.
        if (sex != null && "2".equals(sex)) {
            holder.sex.setSelected(true);
        } else {
            holder.sex.setSelected(false);
        }
        // Avatar paths are appended to BaseContent.mBaseUrl, and default_head shows when the load
        // fails.
        Glide.with(parent.getContext()).load(BaseContent.mBaseUrl+list.get(position).getAvatar()).error(R.drawable.default_head).into(holder.avatar);
    }
        return convertView;
    }

    private class ViewHolder {
        TextView name, message, nearly,tabType;
        ImageView sex;
        EaseImageView avatar;

    }
}
