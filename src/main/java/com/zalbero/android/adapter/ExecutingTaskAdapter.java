/*
 * Shows task rows in a list: setList swaps in the data and asks the list to refresh, and getView
 * inflates or reuses a row and fills it through a ViewHolder. The ViewHolder's widgets are bound
 * by ButterKnife. Each row's status and applyStop flag decide which action buttons appear and what
 * they say. Button taps are sent, with the row position, to the ClickListener given to the
 * constructor.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.TaskBean;
import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ExecutingTaskAdapter extends BaseAdapter {

    /**
     * May be null, in which case taps on the row buttons do nothing.
     */
    ClickListener listener;
    /**
     * Reassigned on every getView call, so it only refers to the row that is being filled at that
     * moment.
     */
    private ViewHolder holder;
    private List<TaskBean> list = new ArrayList<>();

    public ExecutingTaskAdapter(ClickListener clickListener) {
        listener = clickListener;
    }

    /**
     * Keeps the given list object itself rather than a copy. A null list is accepted and shows
     * zero rows.
     */
    public void setList(List<TaskBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means getView and getItem are never asked for a row.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order rather than identifying a task.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled one. The holder is stored as the
        // tag so later reuse skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bd_executing_task, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TaskBean bean = list.get(position);

        // The image URL is the base URL followed by the task's thumb path. default_pic is shown if
        // loading fails.
        Glide.with(YtApplication.getInstance()).load(BaseContent.mBaseUrl + bean.getThumb()).crossFade().centerCrop().error(R.drawable.default_pic).into(holder.rivTaskPic);
        holder.tvTaskName.setText(bean.getProjectName());
        // tags holds a JSON array of strings. For example, "[\"A\",\"B\"]" shows "A" in the place
        // field with the tag icons visible, while "[]" hides them and shows iv_timeHint instead.
        String tags = list.get(position).getTags();
        if (!TextUtils.isEmpty(tags)) {
            List<String> tagsList = FastJsonUtils.getObjectsList(tags, String.class);
            if (tagsList == null || tagsList.size() <= 0) {
                holder.iv_tagHint.setVisibility(View.GONE);
                holder.tvTaskPlace.setVisibility(View.GONE);
                holder.view_timeHint.setVisibility(View.GONE);
                holder.iv_timeHint.setVisibility(View.VISIBLE);
            } else {
                holder.iv_tagHint.setVisibility(View.VISIBLE);
                holder.tvTaskPlace.setVisibility(View.VISIBLE);
                holder.view_timeHint.setVisibility(View.VISIBLE);
                holder.iv_timeHint.setVisibility(View.GONE);
                holder.tvTaskPlace.setText(tagsList.get(0));
            }
        }
        holder.tv_task_time.setText("截止至"+bean.getEndDate());
        // Counts are printed followed by a unit character, so a complete_count of 3 becomes "3单".
        holder.tv_singularization.setText(bean.getComplete_count()+"单");
        holder.tv_OrderCount.setText(bean.getCount()+"单");
        holder.tv_residual.setText("剩余单量："+bean.getSurplus_single()+"单");
        // A new listener is attached on every bind, so a recycled button reports the position of
        // the row it currently shows.
        holder.tv_toPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickAddCount(position);
                }
            }
        });
        // Status "7" and status "8" produce the same button layout and differ only in the status
        // text. Any other status, including null, falls through to the running case.
        if("7".equals(bean.getStatus())){//已停止
            holder.tv_taskStatus.setText("需求已停止");
            holder.ll_Option.setVisibility(View.VISIBLE);
            holder.tv_toCancel.setVisibility(View.GONE);
            holder.tv_requ_surplus_margin.setVisibility(View.GONE);
            holder.tv_toPay.setVisibility(View.VISIBLE);
            holder.tv_toPay.setText("重新开始");
        }else if("8".equals(bean.getStatus())) {
            holder.tv_taskStatus.setText("需求已完成");
            holder.ll_Option.setVisibility(View.VISIBLE);
            holder.tv_toCancel.setVisibility(View.GONE);
            holder.tv_requ_surplus_margin.setVisibility(View.GONE);
            holder.tv_toPay.setVisibility(View.VISIBLE);
            holder.tv_toPay.setText("重新开始");
        }else {
            holder.llDivider.setVisibility(View.VISIBLE);
            holder.ll_Option.setVisibility(View.VISIBLE);
            // recycled rows may have these hidden by a stopped/finished item
            holder.tv_toCancel.setVisibility(View.VISIBLE);
            holder.tv_requ_surplus_margin.setVisibility(View.VISIBLE);
            // This label only stays visible while a stop is not pending. Otherwise the button is
            // hidden or relabelled further down.
            holder.tv_toPay.setText("去支付");
            holder.tv_taskStatus.setText("需求执行中");
            holder.tv_requ_surplus_margin.setText("剩余保证金："+bean.getSurplus_margin()+"元");
            // While a stop request is pending, the cancel button is greyed out and disabled, and
            // the pay button is hidden.
            if ("1".equals(bean.getApplyStop())) {//申请停止中
                holder.tv_toCancel.setText("申请停止中");
                holder.tv_toCancel.setTextColor(parent.getContext().getResources().getColor(R.color.c868686));
                // The white colour comes from the pickerview library's resources rather than this
                // app's.
                holder.tv_toCancel.setBackgroundColor(parent.getContext().getResources().getColor(com.bigkoo.pickerview.R.color.white));
                holder.tv_toCancel.setEnabled(false);
                holder.tv_toCancel.setClickable(false);
                holder.tv_toPay.setVisibility(View.GONE);
            } else {
                // Text, colour, background and enabled state are all set again because the
                // recycled row may still carry the greyed-out look from a pending-stop row.
                holder.tv_toCancel.setText("停止任务");
                holder.tv_toCancel.setTextColor(parent.getContext().getResources().getColor(R.color.c5d5d5d));
                holder.tv_toCancel.setBackgroundResource(R.drawable.bg_white_gray_line_corner);
                holder.tv_toPay.setText("添加单量");
                holder.tv_toPay.setVisibility(View.VISIBLE);
                holder.tv_toCancel.setEnabled(true);
                holder.tv_toCancel.setClickable(true);
                holder.tv_toCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.clickStopRequ(position);
                        }
                    }
                });
            }
        }
        return convertView;
    }
    /**
     * The fields are package-private so the binder can assign them. The constructor fills them at
     * once through ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.riv_task_pic)
        CircleImageView rivTaskPic;
        @Bind(R.id.tv_task_name)
        TextView tvTaskName;
        @Bind(R.id.tv_task_place)
        TextView tvTaskPlace;
        @Bind(R.id.tv_task_time)
        TextView tv_task_time;
        @Bind(R.id.iv_tagHint)
        ImageView iv_tagHint;
        @Bind(R.id.view_timeHint)
        View view_timeHint;
        @Bind(R.id.iv_timeHint)
        ImageView iv_timeHint;
        @Bind(R.id.item_released_task_linearLayout_divider)
        LinearLayout llDivider;
        @Bind(R.id.tv_residual)
        TextView tv_residual;
        @Bind(R.id.tv_OrderCount)
        TextView tv_OrderCount;
        @Bind(R.id.tv_singularization)
        TextView tv_singularization;
        @Bind(R.id.tv_taskStatus)
        TextView tv_taskStatus;
        @Bind(R.id.tv_toCancel)
        TextView tv_toCancel;
        @Bind(R.id.tv_toPay)
        TextView tv_toPay;
        @Bind(R.id.tv_requ_surplus_margin)
        TextView tv_requ_surplus_margin;
        @Bind(R.id.ll_Option)
        LinearLayout ll_Option;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Both callbacks receive the adapter position, which the caller can pass to getItem to find
     * the TaskBean.
     */
    public interface ClickListener {
        void clickStopRequ(int position);
        void clickAddCount(int position);
    }
}
