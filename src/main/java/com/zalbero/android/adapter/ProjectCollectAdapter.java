/*
 * Lists TabsListBean projects with a name, tags, time type, price and thumbnail, for a screen
 * named by the constructor's type string. setList replaces the items and refreshes. getView reuses
 * rows through a ViewHolder tag and uses type to choose between showing the price and showing the
 * right arrow icon.
 */
package com.zalbero.android.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.TabsListBean;
import com.zalbero.android.customView.RoundedImageView;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的  已完成的任务 我的  保险库 等数据的适配器
 */
public class ProjectCollectAdapter extends BaseAdapter {

    /**
     * Fixed for the adapter's lifetime, so the visibility choice in getView is the same for every
     * row, including recycled ones.
     */
    private String type;

    public ProjectCollectAdapter(String type) {
        this.type = type;
    }

    private List<TabsListBean> list = new ArrayList<>();

    public void setList(List<TabsListBean> list) {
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_baoxian_completed_task, null);
            viewHolder.tvTaskName = (TextView) view.findViewById(R.id.item_tv_task_name);
            viewHolder.rivTaskPic = (RoundedImageView) view.findViewById(R.id.item_riv_task_pic);
            viewHolder.tvTaskPlace = (TextView) view.findViewById(R.id.item_tv_task_place);
            viewHolder.tvTimeType = (TextView) view.findViewById(R.id.item_tv_time_type);
            viewHolder.llDivider = (LinearLayout) view.findViewById(R.id.item_lly);
            viewHolder.righticon = (ImageView) view.findViewById(R.id.item_righticon_img);
            viewHolder.price_tv = (TextView) view.findViewById(R.id.item_item_price_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The divider is hidden on every row.
        viewHolder.llDivider.setVisibility(View.GONE);

        // For ProjectFragement the right icon is hidden and the price stays visible, and for any
        // other type the price is hidden. Views are only ever set to GONE here, which is
        // consistent because type never changes.
        if (type.equals("ProjectFragement")){
            viewHolder.righticon.setVisibility(View.GONE);
        }else{
            viewHolder.price_tv.setVisibility(View.GONE);
        }

        if (list != null && list.size() > 0) {
            TabsListBean bean = list.get(position);
            viewHolder.tvTaskName.setText(bean.getProjectName());
            // tags holds a JSON array of strings that is joined with 、, so [A, B, C] becomes A、B、C
            // and a single tag stays as it is. An empty or null tags value clears the place text.
            if (!TextUtils.isEmpty(list.get(position).getTags())) {
                List<String> tagsList = FastJsonUtils.getObjectsList(list.get(position).getTags(), String.class);
                StringBuilder tagsStr = new StringBuilder();
                tagsStr.delete(0, tagsStr.length());
                for (int i = 0; i < tagsList.size(); i++) {
                    if (i == tagsList.size() - 1) {
                        tagsStr.append(tagsList.get(i));
                    } else {
                        tagsStr.append(tagsList.get(i) + "、");
                    }
                }
                viewHolder.tvTaskPlace.setText(tagsStr.toString());
            } else {
                viewHolder.tvTaskPlace.setText("");
            }
            viewHolder.tvTimeType.setText(bean.getTimeTypeStr());
            // getWn supplies the price text.
            viewHolder.price_tv.setText(bean.getWn());

            // The thumbnail path is appended to BaseContent.mBaseUrl, with default_pic shown on
            // failure and a cross-fade on load.
            Glide.with(viewGroup.getContext())
                .load(BaseContent.mBaseUrl + bean.getThumb())
                .error(R.drawable.default_pic)
                .crossFade()
                .into(viewHolder.rivTaskPic);
        }
        return view;
    }


    /**
     * Holds the seven child views found when a row is inflated.
     */
    static class ViewHolder {
        TextView tvTaskName;
        TextView tvTaskPlace;
        TextView tvTimeType;
        LinearLayout llDivider;
        RoundedImageView rivTaskPic;
        ImageView righticon;
        TextView price_tv;
    }
}
