/*
 * Fills a list with rows for tasks being carried out, one TaskBean per row. Row views are reused
 * through a ViewHolder kept as the view's tag. setList swaps in the data and redraws. getView
 * fills the picture, name, first tag, deadline, order counts, and a status label chosen from
 * demand_status and status. Once a StartListener is set, rows whose status is "0" show a start
 * button that reports the row position through clickStart.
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

public class BD_ExecutingTaskAdapter extends BaseAdapter {

    private List<TaskBean> list = new ArrayList<>();
    /**
     * Holds only the holder of the row most recently passed through getView. It is reassigned on
     * every call.
     */
    private ViewHolder h;
    private StartListener startListener;

    /**
     * Given by the received list: its rows of a task not started yet ("0") get a start button.
     */
    public void setStartListener(StartListener startListener) {
        this.startListener = startListener;
    }

    /**
     * A null list is accepted; getCount then reports zero rows, so getView is not asked for any.
     */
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
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bd_executing_task, null);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the divider. Both branches are set because a recycled view
        // keeps whatever visibility it had before.
        if (i == 0) {
            h.llDivider.setVisibility(View.VISIBLE);
        } else {
            h.llDivider.setVisibility(View.GONE);
        }

        TaskBean taskBean = list.get(i);

        // The thumbnail path is appended to the base URL. If the load fails, default_pic is shown.
        Glide.with(YtApplication.getInstance()).load(BaseContent.mBaseUrl + taskBean.getThumb()).crossFade().centerCrop().error(R.drawable.default_pic).into(h.rivTaskPic);
        h.tvTaskName.setText(taskBean.getProjectName());
        String tags = list.get(i).getTags();
        if (!TextUtils.isEmpty(tags)) {
            // tags holds a JSON array of strings, and only its first entry is displayed. For
            // example, ["A","B"] shows "A", makes the tag and place views visible and hides
            // iv_timeHint. An empty array hides them and shows iv_timeHint instead.
            List<String> tags1 = FastJsonUtils.getObjectsList(tags, String.class);
            if (tags1 == null || tags1.size() <= 0) {
                h.iv_tagHint.setVisibility(View.GONE);
                h.tvTaskPlace.setVisibility(View.GONE);
                h.view_timeHint.setVisibility(View.GONE);
                h.iv_timeHint.setVisibility(View.VISIBLE);
            } else {
                h.iv_tagHint.setVisibility(View.VISIBLE);
                h.tvTaskPlace.setVisibility(View.VISIBLE);
                h.view_timeHint.setVisibility(View.VISIBLE);
                h.iv_timeHint.setVisibility(View.GONE);
                h.tvTaskPlace.setText(tags1.get(0));
            }

        }
        // The prefix means "deadline:". The counts below each get the order unit appended, e.g. a
        // count of 5 shows "5单".
        h.tv_task_time.setText("截止至" + taskBean.getEndDate());
        h.tv_singularization.setText(taskBean.getComplete_count() + "单");
        h.tv_OrderCount.setText(taskBean.getCount() + "单");
        h.tv_residual.setText("剩余单量：" + taskBean.getSurplus_single() + "单");
        // A demand_status of "7", "8" or "0" forces the "stopped" label whatever status is.
        // Otherwise status decides: "3" gives cancelled, "2" gives stopped, and anything else
        // gives executing. For example, demand_status "1" with status "3" shows the cancelled
        // label.
        if ("7".equals(taskBean.getDemand_status()) || "8".equals(taskBean.getDemand_status()) || "0".equals(taskBean.getDemand_status())) {
            h.tv_taskStatus.setText("任务已停止");
        } else {
            if ("3".equals(taskBean.getStatus())) {
                h.tv_taskStatus.setText("任务已取消");
            } else if ("2".equals(taskBean.getStatus())) {
                h.tv_taskStatus.setText("任务已停止");
            } else {
                h.tv_taskStatus.setText("任务执行中");
            }
        }
        // The option bar is looked up on every call rather than kept in the holder.
        View option = convertView.findViewById(R.id.ll_Option);
        if (startListener != null && "0".equals(taskBean.getStatus())) {
            // The position is copied to a final local so that the click listener can capture it.
            final int position = i;
            option.setVisibility(View.VISIBLE);
            // The other two buttons in the bar are hidden, and tv_toPay is relabelled as the start
            // button.
            convertView.findViewById(R.id.tv_requ_surplus_margin).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_toCancel).setVisibility(View.GONE);
            TextView start = (TextView) convertView.findViewById(R.id.tv_toPay);
            start.setText("开始任务");
            // A new listener replaces the one left on a recycled view, so a click always reports
            // this row's position.
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startListener.clickStart(position);
                }
            });
        } else {
            // Hiding the bar also covers recycled views that showed it for an earlier row.
            option.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Receives the adapter position of the row whose start button was tapped.
     */
    public interface StartListener {
        void clickStart(int position);
    }

    /**
     * Its fields are filled by the ViewBinder through ButterKnife.bind in the constructor.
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
        @Bind(R.id.item_released_task_linearLayout_divider)
        LinearLayout llDivider;
        @Bind(R.id.iv_tagHint)
        ImageView iv_tagHint;
        @Bind(R.id.view_timeHint)
        View view_timeHint;
        @Bind(R.id.tv_residual)
        TextView tv_residual;
        @Bind(R.id.iv_timeHint)
        ImageView iv_timeHint;
        @Bind(R.id.tv_OrderCount)
        TextView tv_OrderCount;
        @Bind(R.id.tv_singularization)
        TextView tv_singularization;
        @Bind(R.id.tv_taskStatus)
        TextView tv_taskStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
