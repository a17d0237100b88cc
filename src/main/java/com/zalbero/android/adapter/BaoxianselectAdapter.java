/*
 * Lists TaskBean rows, each with a thumbnail, name, time-type text, price text and the task's tags
 * joined into one line. The type string given to the constructor picks the mode.
 * "ProjectFragement" hides the right-hand icon, and any other value hides the price. Row views are
 * reused through a ViewHolder stored as the view's tag.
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
import com.zalbero.android.bean.TaskBean;
import com.zalbero.android.customView.RoundedImageView;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BaoxianselectAdapter extends BaseAdapter {
    private List<TaskBean> list = new ArrayList<>();
    /**
     * Compared with equals in getView, so it must not be null.
     */
    private String type;

    public BaoxianselectAdapter(String type) {
        this.type = type;
    }

    public void setList(List<TaskBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder h;
        if (convertView == null) {
            h = new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_baoxian_completed_task, null);
            h.tvTaskName = (TextView) convertView.findViewById(R.id.item_tv_task_name);
            h.rivTaskPic = (RoundedImageView) convertView.findViewById(R.id.item_riv_task_pic);
            h.tvTaskPlace = (TextView) convertView.findViewById(R.id.item_tv_task_place);
            h.tvTimeType = (TextView) convertView.findViewById(R.id.item_tv_time_type);
            h.llDivider = (LinearLayout) convertView.findViewById(R.id.item_lly);
            h.righticon = (ImageView) convertView.findViewById(R.id.item_righticon_img);
            h.price_tv = (TextView) convertView.findViewById(R.id.item_item_price_tv);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        // The divider is hidden on every row.
        h.llDivider.setVisibility(View.GONE);

        // Only GONE is ever set here. This holds up under recycling because type never changes for
        // an adapter, so every row hides the same view.
        if (type.equals("ProjectFragement")) {
            h.righticon.setVisibility(View.GONE);
        } else {
            h.price_tv.setVisibility(View.GONE);
        }
        if (list != null && list.size() > 0) {
            TaskBean taskBean = list.get(i);
            h.tvTaskName.setText(taskBean.getProjectName());
            h.tvTimeType.setText(taskBean.getTimeTypeStr());
            // The price text comes from the bean's wn value.
            h.price_tv.setText(taskBean.getWn());

            // The thumbnail path is appended to the base URL. If the load fails, default_pic is
            // shown.
            Glide.with(viewGroup.getContext()).load(BaseContent.mBaseUrl + taskBean.getThumb()).error(R.drawable.default_pic).crossFade().into(h.rivTaskPic);
            if (!TextUtils.isEmpty(list.get(i).getTags())) {
                // tags holds a JSON array of strings. The entries are joined with "、", and the
                // separator is left off after the last one. For example, ["A","B","C"] becomes
                // "A、B、C", and ["A"] becomes "A".
                List<String> tags = FastJsonUtils.getObjectsList(list.get(i).getTags(), String.class);
                StringBuilder builder = new StringBuilder();
                builder.delete(0, builder.length()); // 清空
                for (int j = 0; j < tags.size(); j++) {
                    if (j == tags.size() - 1) {
                        builder.append(tags.get(j));
                    } else {
                        builder.append(tags.get(j) + "、");
                    }
                }
                h.tvTaskPlace.setText(builder.toString());
            } else {
                // The text is cleared so that a recycled row does not keep the previous task's
                // tags.
                h.tvTaskPlace.setText("");
            }
        }

        return convertView;
    }

    static class ViewHolder {
        RoundedImageView rivTaskPic;
        TextView tvTaskName;
        TextView tvTaskPlace;
        TextView tvTimeType;
        LinearLayout llDivider;
        ImageView righticon;
        TextView price_tv;
    }
}
