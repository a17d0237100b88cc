/*
 * Lists tasks the user has released, each row showing a thumbnail, name, joined tags, time type
 * and a begin button. A divider appears above the first row only. Rows reuse a ViewHolder whose
 * fields ButterKnife binds once per inflated view. The begin button's label and click depend on
 * the task status and on the user type, which is read from preferences on every bind. Clicks go,
 * with the row position, to the TaskBeginListener given to the constructor.
 */
package com.zalbero.android.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.TaskBean;
import com.zalbero.android.customView.RoundedImageView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 已发布任务列表的adapter
 */
public class ReleasedTaskAdapter extends BaseAdapter {

    //任务开始点击回调
    TaskBeginListener listener;

    /**
     * Replaces the backing list; a null list counts as zero rows.
     */
    public void setList(List<TaskBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private List<TaskBean> list = new ArrayList<TaskBean>();
    
    public ReleasedTaskAdapter(TaskBeginListener listener){
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return (list == null ? 0 : list.size());
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Overwritten on each getView and shared across rows, so only the value set in the current
     * call is used.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_released_task, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //第一项显示分界线
        if (position == 0) {
            // Visibility is set on both branches because a recycled row may previously have been
            // bound at position 0.
            holder.llDivider.setVisibility(View.VISIBLE);
        } else {
            holder.llDivider.setVisibility(View.GONE);
        }


        TaskBean bean = list.get(position);
        Glide.with(YtApplication.getInstance()).load(BaseContent.mBaseUrl + bean.getThumb())
                .crossFade()
                .centerCrop()
                .error(R.drawable.default_pic)
                .into(holder.rivTaskPic);
        //设置任务名称
        holder.tvTaskName.setText(bean.getProjectName());
        //设置标签
        if (!TextUtils.isEmpty(list.get(position).getTags())) {
            // Tags are a JSON array of strings. The loop puts "、" between items but not after the
            // last, so ["a","b","c"] becomes "a、b、c".
            List<String> tagsList = FastJsonUtils.getObjectsList(list.get(position).getTags(), String.class);
            StringBuilder builder = new StringBuilder();
            builder.delete(0, builder.length());
            for (int i = 0; i < tagsList.size(); i++) {
                if (i == tagsList.size() - 1) {
                    builder.append(tagsList.get(i));
                } else {
                    builder.append(tagsList.get(i) + "、");
                }
            }
            holder.tvTaskPlace.setText(builder.toString());
        } else {
            holder.tvTaskPlace.setText("");
        }

        //设置时间类型
        holder.tvTimeType.setText(bean.getTimeTypeStr());

        // Read from preferences on every bind, defaulting to "0" when no type is stored.
        String userType = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERTYPE", "0");
        //状态为"3"时显示重新开始，否则按用户类型设置开始按钮
        if (list.get(position).getStatus().equals("3")) {
            holder.tvBegin.setText("重新开始");
            holder.tvBegin.setOnClickListener((View view) -> {
                listener.clickRestart(position);
            });
        } else {
            // Restores the label captured from the layout and drops the old click. This way a
            // recycled row that showed restart does not keep that text or handler.
            holder.tvBegin.setText(holder.defaultBeginText);
            holder.tvBegin.setOnClickListener(null);
            // Type 6 only rebinds the click to begin, while type 5 also sets the label. Other user
            // types keep the layout's label and no click.
            if ("6".equals(userType)) {
                holder.tvBegin.setOnClickListener((View view) -> {
                    listener.clickBegin(position);
                });
            } else if ("5".equals(userType)) {
                if (list.get(position).getStatus().equals("3")) {
                    holder.tvBegin.setText("重新开始");
                    holder.tvBegin.setOnClickListener((View view) -> {
                        listener.clickRestart(position);
                    });
                } else {
                    holder.tvBegin.setText("开始任务");
                    holder.tvBegin.setOnClickListener((View view) -> {
                        listener.clickBegin(position);
                    });
                }
            }

        }


        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.riv_task_pic)
        RoundedImageView rivTaskPic;
        @Bind(R.id.tv_task_name)
        TextView tvTaskName;
        @Bind(R.id.tv_task_place)
        TextView tvTaskPlace;
        @Bind(R.id.tv_time_type)
        TextView tvTimeType;
        @Bind(R.id.tv_begin)
        TextView tvBegin;
        @Bind(R.id.item_released_task_linearLayout_divider)
        LinearLayout llDivider;
        CharSequence defaultBeginText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Taken right after binding and before any bind changes the label, giving the text
            // that getView restores for rows not in status "3".
            defaultBeginText = tvBegin.getText();
        }
    }

    //任务开始点击回调接口
    public interface TaskBeginListener {
        /**
         * Both callbacks receive the position of the clicked row, captured when the row was bound.
         */
        void clickBegin(int position);

        void clickRestart(int position);
    }
}
