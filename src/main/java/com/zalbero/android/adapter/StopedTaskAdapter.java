/*
 * Shows a list of TaskBean tasks as rows with a picture, project name, place text and time-type
 * label, each row with a continue button. getView inflates or reuses a row bound through Butter
 * Knife and fills it from the bean at that position. A tap on continue passes the row position to
 * the TaskContinueListener given in the constructor.
 */
package com.zalbero.android.adapter;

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
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 已停止的任务
 */
public class StopedTaskAdapter extends BaseAdapter {


    TaskContinueListener listener;

    public StopedTaskAdapter(StopedTaskAdapter.TaskContinueListener listener){
        this.listener=listener;
    }

    private List<TaskBean> list=new ArrayList<>();

    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private ViewHolder holder;

    public void setList(List<TaskBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list==null?0:list.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stoped_task, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the first row shows the top divider; the else branch resets it on recycled rows.
        if (position == 0) {
            holder.llDivider.setVisibility(View.VISIBLE);
        } else {
            holder.llDivider.setVisibility(View.GONE);
        }

        TaskBean taskBean = list.get(position);
        // Glide is given the application context, not the parent's; the thumb path is appended to
        // BaseContent.mBaseUrl, and default_pic is shown on error.
        Glide.with(YtApplication.getInstance()).load(BaseContent.mBaseUrl+taskBean.getThumb()).crossFade().centerCrop().error(R.drawable.default_pic).into(holder.rivTaskPic);
        holder.tvTaskName.setText(taskBean.getProjectName());
        // Set on every bind, so no task data reaches the place field.
        holder.tvTaskPlace.setText("--");
        holder.tvTimeType.setText(taskBean.getTimeTypeStr());

        holder.tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so the constructor must receive a
                // non-null listener.
                listener.clickContinue(position);
            }
        });

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.item_released_task_linearLayout_divider)
        LinearLayout llDivider;
        @Bind(R.id.riv_task_pic)
        RoundedImageView rivTaskPic;
        @Bind(R.id.tv_task_name)
        TextView tvTaskName;
        @Bind(R.id.tv_task_place)
        TextView tvTaskPlace;
        @Bind(R.id.tv_time_type)
        TextView tvTimeType;
        @Bind(R.id.tv_continue)
        TextView tvContinue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface TaskContinueListener{
        void clickContinue(int p);
    }
}
