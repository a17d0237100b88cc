/*
 * Fills the rows of a requirements list from RequirementsListBean objects. Each row's status
 * label, label colour, margin line and action buttons are chosen from the bean's status code and
 * from whether it has a job id. setList swaps in a new list and triggers a redraw. getView
 * inflates or reuses a row, binds its ViewHolder through Butter Knife, runs the status switch,
 * then sets the name and time. Taps on the delete, cancel and pay buttons go to the onclickOption
 * listener given in the constructor, together with the row position.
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

import com.zalbero.android.bean.RequirementsListBean;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的需求列表
 */
public class RequirementsListAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount is 0 before setList is called; setList may replace it with null,
     * which getCount also treats as 0.
     */
    private List<RequirementsListBean> list = new ArrayList<>();
    /**
     * Shared across getView calls and reassigned at the start of each, so it only refers to the
     * row being bound during that call.
     */
    private ViewHolder holder;
    /**
     * May be null; each click handler checks it before calling.
     */
    private onclickOption clickListener;

    public void setList(List<RequirementsListBean> list) {
        // The caller's list is kept by reference, so later changes to it show up on the next
        // redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    public RequirementsListAdapter(onclickOption listener) {
        clickListener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Callers must pass a position below getCount.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot, not the item, when the list
        // changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflating with a null parent means the layout params on the row's root element are
            // not applied.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_requirements, null);
            holder = new ViewHolder(view);
            // The holder is stored as the tag so a recycled row skips the view lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RequirementsListBean requirementsListBean = list.get(position);
        // Hidden by default; only cases "0", "3" and "6" show it again with the margin amount.
        holder.tv_requ_amount.setVisibility(View.GONE);
        String statueText;
        // The status is matched as a string; codes not listed here, such as "5", fall to the
        // default branch.
        switch (requirementsListBean.getStatus()) {
            case "0":
                holder.tvRequirementState.setText("待审核");
                holder.tvRequirementState.setTextColor(UIUtils.getColor(R.color.colorPrimaryDark));
                holder.ll_Option.setVisibility(View.GONE);
                holder.tv_requ_amount.setVisibility(View.VISIBLE);
                holder.tv_requ_amount.setText("已支付保证金：" + requirementsListBean.getMargin_amount() + "元");
                break;
            case "1":
                holder.tvRequirementState.setText("审核未通过");
                holder.tvRequirementState.setTextColor(UIUtils.getColor(R.color.colorPrimaryDark));
                // Only items with no job id get a delete button; with a job id the option bar is
                // hidden.
                if (requirementsListBean.getJobid() == null) {
                    holder.tv_toPay.setVisibility(View.GONE);
                    holder.tv_toCancel.setVisibility(View.VISIBLE);
                    holder.tv_toCancel.setText("删除");
                    // A new listener replaces the old one on every bind, so a recycled row's
                    // button reports this row's position.
                    holder.tv_toCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                clickListener.clickToDelete(position);
                            }
                        }
                    });
                    holder.ll_Option.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_Option.setVisibility(View.GONE);
                }
                break;
            case "2":
                holder.tvRequirementState.setText("审核通过");
                holder.ll_Option.setVisibility(View.GONE);
                holder.tvRequirementState.setTextColor(UIUtils.getColor(R.color.colorPrimaryDark));
                break;
            case "3":
                holder.tvRequirementState.setText("待支付");
                holder.tvRequirementState.setTextColor(UIUtils.getColor(R.color.colorPrimaryDark));

                // In this case the pay button is shown for every item, and the cancel button only
                // when there is no job id.
                holder.ll_Option.setVisibility(View.VISIBLE);
                holder.tv_toPay.setVisibility(View.VISIBLE);
                if (requirementsListBean.getJobid() == null) {
                    holder.tv_toCancel.setVisibility(View.VISIBLE);
                    holder.tv_toCancel.setText("取消任务");
                    holder.tv_toCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                clickListener.clickToCancel(position);
                            }
                        }
                    });
                } else {
                    holder.tv_toCancel.setVisibility(View.GONE);
                }

                holder.tv_requ_amount.setVisibility(View.VISIBLE);
                holder.tv_requ_amount.setText("需支付保证金：" + requirementsListBean.getMargin_amount() + "元");
                // Example: status "3", no job id and margin 50 shows both buttons and the text
                // 需支付保证金：50元; tapping pay calls clickToPay(position).
                holder.tv_toPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.clickToPay(position);
                        }
                    }
                });
                break;
            case "4": {
                // Without a job id the item can be deleted; with one, the row shows the same error
                // label and grey colour as the default branch.
                if (requirementsListBean.getJobid() == null) {
                    holder.tvRequirementState.setText("已取消");
                    holder.tvRequirementState.setTextColor(UIUtils.getColor(R.color.colorPrimaryDark));
                    holder.tv_toPay.setVisibility(View.GONE);
                    holder.tv_toCancel.setVisibility(View.VISIBLE);
                    holder.tv_toCancel.setText("删除");
                    holder.tv_requ_amount.setVisibility(View.GONE);
                    holder.tv_toCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                clickListener.clickToDelete(position);
                            }
                        }
                    });
                    holder.ll_Option.setVisibility(View.VISIBLE);
                } else {
                    holder.tvRequirementState.setText("任务出错");
                    holder.tvRequirementState.setTextColor(UIUtils.getColor(com.bigkoo.pickerview.R.color.text_deep_40));
                    holder.ll_Option.setVisibility(View.GONE);
                }
                break;
            }
            // Cases "6", "7" and "8" each pick one of two labels by whether the job id is null.
            case "6":
                if (requirementsListBean.getJobid() == null) {
                    statueText = "执行中";
                } else {
                    statueText = "招聘开始";
                }
                holder.tvRequirementState.setText(statueText);
                holder.ll_Option.setVisibility(View.GONE);
                holder.tvRequirementState.setTextColor(UIUtils.getColor(R.color.colorPrimaryDark));
                holder.tv_requ_amount.setVisibility(View.VISIBLE);
                holder.tv_requ_amount.setText("已支付保证金：" + requirementsListBean.getMargin_amount() + "元");

                break;
            case "7":
                if (requirementsListBean.getJobid() == null) {
                    statueText = "已停止";
                } else {
                    statueText = "招聘停止";
                }
                holder.tvRequirementState.setText(statueText);
                holder.tvRequirementState.setTextColor(UIUtils.getColor(com.bigkoo.pickerview.R.color.text_deep_40));
                holder.ll_Option.setVisibility(View.GONE);
                break;
            case "8":
                if (requirementsListBean.getJobid() == null) {
                    statueText = "已完成";
                } else {
                    statueText = "招聘完成";
                }
                holder.tvRequirementState.setText(statueText);
                holder.tvRequirementState.setTextColor(UIUtils.getColor(com.bigkoo.pickerview.R.color.text_deep_40));
                holder.ll_Option.setVisibility(View.GONE);
                break;

            default:
                holder.tvRequirementState.setText("任务出错");
                holder.tvRequirementState.setTextColor(UIUtils.getColor(com.bigkoo.pickerview.R.color.text_deep_40));
                holder.ll_Option.setVisibility(View.GONE);
                break;
        }
        // This test uses isEmpty, so an empty-string job id takes the project-name path here,
        // while the switch above only tests for null.
        if (!TextUtils.isEmpty(requirementsListBean.getJobid())) {
            holder.tvRequirementName.setText(requirementsListBean.getTitle());
        } else {
            holder.tvRequirementName.setText(requirementsListBean.getProjectName());
        }
        // "0" means no time was recorded
        if (!TextUtils.isEmpty(requirementsListBean.getInputtime()) && !"0".equals(requirementsListBean.getInputtime())) {
            // When no usable time is present, this text is cleared so a reused row shows no time.
            holder.tvRequirementTime.setText(StringUtils.timeStamp2DateDetail(requirementsListBean.getInputtime(), null));
        } else {
            holder.tvRequirementTime.setText("");
        }

        return view;
    }

    /**
     * The constructor fills the annotated fields through
     * RequirementsListAdapter$ViewHolder$$ViewBinder, so every id must exist in item_requirements.
     */
    static class ViewHolder {
        @Bind(R.id.item_released_task_linearLayout_divider)
        LinearLayout llDivider;
        @Bind(R.id.tv_requirement_name)
        TextView tvRequirementName;
        @Bind(R.id.tv_requirement_time)
        TextView tvRequirementTime;
        @Bind(R.id.tv_requirement_state)
        TextView tvRequirementState;
        @Bind(R.id.tv_toCancel)
        TextView tv_toCancel;
        @Bind(R.id.tv_toPay)
        TextView tv_toPay;
        @Bind(R.id.ll_Option)
        LinearLayout ll_Option;
        @Bind(R.id.tv_requ_amount)
        TextView tv_requ_amount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each method receives the position that getView bound to the button that was tapped.
     */
    public interface onclickOption {
        void clickToDelete(int p);

        void clickToCancel(int p);

        void clickToPay(int p);

    }
}
