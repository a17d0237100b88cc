/*
 * Shows recruitment tasks in a list, one RequirementsListBean per row, and reports row button taps
 * to an onClickListener by position. setList swaps in new data and requests a redraw. getView
 * reuses each row's ViewHolder through the view tag and fills the fields every row shares. It then
 * branches on the bean's status string "6", "7" or "8" to set the status label, the head-count
 * text and which action button shows. The holder field is shared with showRestart, so showRestart
 * acts only on the row that getView is filling at that moment.
 */
package com.zalbero.android.adapter;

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
import com.zalbero.android.bean.RequirementsListBean;
import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ExecutingTaskRecruitAdapter extends BaseAdapter {
    private List<RequirementsListBean> list = new ArrayList<>();
    /**
     * Holds the holder of the row currently being filled in getView. It is overwritten on every
     * getView call, and showRestart reads it from there.
     */
    private  ViewHolder holder;
    private String[] MoneyChooseStrings = {"/天", "/小时", "/周","/月"};
    /**
     * Indexed by the bean's settlement code minus one, so the code must be a numeric string from
     * "1" to "5".
     */
    private String[] MoneyTypeChooseStrings = {"日结", "次日结", "周结","月结","完工结"};
    private onClickListener listener;

    public ExecutingTaskRecruitAdapter(onClickListener mListener) {
        this.listener = mListener;
    }

    /**
     * The list may be null; getCount then reports zero rows.
     */
    public void setList(List<RequirementsListBean> list) {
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
        // The id is just the position, so it follows the row rather than the task.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A new row is inflated only when no recycled view is offered. The holder stored as the
        // tag lets later calls reuse the bound fields without further lookups.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bd_executing_task, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else{
            holder = (ViewHolder) view.getTag();
        }

        // This sets a default of showing the divider on the first row only. The status branches
        // below override it: status "6" shows it on every row, while "7" and "8" hide it.
        if (i == 0) {
            holder.llDivider.setVisibility(View.VISIBLE);
        } else {
            holder.llDivider.setVisibility(View.GONE);
        }
        final RequirementsListBean bean = list.get(i);
        // The logo path is appended to the base URL. If loading fails, default_pic is shown.
        Glide.with(YtApplication.getInstance()).load(BaseContent.mBaseUrl + bean.getLogo()).crossFade().centerCrop().error(R.drawable.default_pic).into(holder.rivTaskPic);
        holder.tvTaskName.setText(bean.getTitle());
        holder.tvTaskPlace.setText(bean.getWork_area());

        //图标设置
        holder.iv_tagHint.setImageResource(R.drawable.icon_recruit_loc);
        holder.uv.setImageResource(R.drawable.time_green_index);
        //结算方式
        holder.tv_task_time.setText(MoneyTypeChooseStrings[Integer.parseInt(bean.getSettlement()) - 1] );

        holder.tv_residual.setText("工作开始：" + bean.getStart_date());
        // INVISIBLE keeps these views' space in the layout, unlike GONE.
        holder.tv_OrderCount.setVisibility(View.INVISIBLE);
        holder.tv_OrderCountHint.setVisibility(View.INVISIBLE);
        holder.tv_singularizationHint.setVisibility(View.INVISIBLE);

        // Status is compared with equals on the bean's value, so a null status throws here. For
        // any status other than "6", "7" or "8", the status label and buttons keep whatever the
        // recycled row last showed.
        if (bean.getStatus().equals("6")) {
            holder.tv_taskStatus.setText("执行中");
            holder.tv_requ_surplus_margin.setVisibility(View.VISIBLE);
            holder.tv_requ_surplus_margin.setText("招聘人数：" + bean.getPerson_number() + "人/天");
            holder.llDivider.setVisibility(View.VISIBLE);
            holder.ll_Option.setVisibility(View.VISIBLE);
            holder.tv_singularization.setVisibility(View.GONE);
            // The literal comes first, so a null applyStop falls to the else branch and shows the
            // stop button.
            if ("1".equals(bean.getApplyStop())){
                //已申请停止
                holder.tv_toCancel.setText("申请停止中");
                holder.tv_toCancel.setVisibility(View.VISIBLE);
                holder.tv_toCancel.setTextColor(viewGroup.getContext().getResources().getColor(R.color.c868686));
                holder.tv_toCancel.setBackgroundColor(viewGroup.getContext().getResources().getColor(com.bigkoo.pickerview.R.color.white));
                // Disabling the view turns it into a plain label, so the pending-stop text cannot
                // be tapped.
                holder.tv_toCancel.setEnabled(false);
                holder.tv_toCancel.setClickable(false);
                holder.tv_toPay.setVisibility(View.GONE);


            }else {
                holder.tv_toPay.setText("停止任务");
                holder.tv_toPay.setVisibility(View.VISIBLE);
                holder.tv_toCancel.setVisibility(View.GONE);
                // A new listener is set on each bind and captures this call's position. When the
                // row is recycled, the listener is replaced, so it always reports the row's
                // current position.
                holder.tv_toPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.clickStopRecruit(i);
                        }
                    }
                });
            }

        } else if (bean.getStatus().equals("7")) {
            holder.tv_taskStatus.setText("已停止");
            holder.tv_singularization.setText("招聘人数：" + bean.getPerson_number() + "人/天");
            holder.tv_singularization.setTextColor(viewGroup.getContext().getResources().getColor(R.color.colorPrimaryDark));
            holder.tv_singularization.setVisibility(View.VISIBLE);
            holder.llDivider.setVisibility(View.GONE);
            // This call must come after the holder field is set for this row, because showRestart
            // writes to that field's views.
            showRestart(i);
        } else if (bean.getStatus().equals("8")) {
            holder.tv_taskStatus.setText("已完成");
            holder.tv_singularization.setText("招聘人数：" + bean.getPerson_number() + "人/天");
            holder.tv_singularization.setTextColor(viewGroup.getContext().getResources().getColor(R.color.colorPrimaryDark));
            holder.tv_singularization.setVisibility(View.VISIBLE);
            // showRestart hides this view again, so for status "8" hiding it here only repeats
            // that.
            holder.tv_requ_surplus_margin.setVisibility(View.GONE);
            holder.llDivider.setVisibility(View.GONE);
            showRestart(i);
        }
        return view;
    }

    /**
     * A stopped or finished recruitment's row: its one button releases it again.
     */
    private void showRestart(final int i) {
        // Both calling branches have already set the status text. This method settles the button
        // area: it shows only tv_toPay, relabeled, and hides the cancel label and head-count line.
        holder.ll_Option.setVisibility(View.VISIBLE);
        holder.tv_toCancel.setVisibility(View.GONE);
        holder.tv_requ_surplus_margin.setVisibility(View.GONE);
        holder.tv_toPay.setVisibility(View.VISIBLE);
        holder.tv_toPay.setText("重新开始");
        // This replaces any stop listener left by a recycled "6" row, so the same button now
        // restarts the task at position i.
        holder.tv_toPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickRestartRecruit(i);
                }
            }
        });
    }

    /**
     * The holder is static, so it keeps no reference to the adapter. Its fields are filled once,
     * when it is constructed.
     */
    static class ViewHolder  {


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
        @Bind(R.id.tv_toCancel)
        TextView tv_toCancel;
        @Bind(R.id.ll_Option)
        LinearLayout ll_Option;
        @Bind(R.id.tv_toPay)
        TextView tv_toPay;
        @Bind(R.id.tv_requ_surplus_margin)
        TextView tv_requ_surplus_margin;
        @Bind(R.id.tv_OrderCountHint)
        TextView tv_OrderCountHint;
        @Bind(R.id.tv_singularizationHint)
        TextView tv_singularizationHint;
        @Bind(R.id.uv)
        ImageView uv;


        ViewHolder(View view) {
            // Fills every annotated field from the row view passed in, and fails if the layout
            // lacks any of those ids.
            ButterKnife.bind(this, view);
        }

    }


    /**
     * In this adapter clickStopRecruit (an open recruitment's row) and clickRestartRecruit (a stopped or
     * finished one's) are called; clickAddRecruit is not.
     */
    public interface onClickListener {
        void clickAddRecruit(int position);

        void clickRestartRecruit(int position);

        void clickStopRecruit(int position);
    }


}
