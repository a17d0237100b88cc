/*
 * Fills rows of a recruitment-requirements list from RequirementsListBean items, and recycles row
 * views through a ViewHolder kept in each view's tag. setList swaps the whole backing list and
 * triggers a redraw. setNeedRightTop controls whether the top-right block of every row is shown on
 * the next bind. Each bind writes the title, pay, start date, area with a settlement label, head
 * counts and a status label. It also loads a logo with Glide from BaseContent.mBaseUrl joined with
 * the bean's logo path.
 */
package com.zalbero.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.RequirementsListBean;
import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecruitListAdapter extends BaseAdapter {
    /**
     * Starts empty rather than null, but setList may still replace it with null, which getCount
     * reports as zero rows.
     */
    private List<RequirementsListBean> list = new ArrayList<RequirementsListBean>();

    private String[] MoneyChooseStrings = {"/天", "/小时", "/周", "/月"};
    /**
     * Indexed by settlement code minus one, so code "1" maps to the first label and "5" to the
     * last.
     */
    private String[] MoneyTypeChooseStrings = {"日结", "次日结", "周结", "月结", "完工结"};

    /**
     * Read on every getView call, so a change appears only after the list redraws, for example
     * through setList.
     */
    private boolean needRightTop = true;

    public boolean isNeedRightTop() {
        return needRightTop;
    }

    public void setNeedRightTop(boolean needRightTop) {
        this.needRightTop = needRightTop;
    }

    public void setList(List<RequirementsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so the findViewById lookups run
        // once per inflated row.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_recruit_list, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title__tabsitemindex);
            holder.iv_newTag = (ImageView) view.findViewById(R.id.iv_newTag);
            holder.tv_location = (TextView) view.findViewById(R.id.tv_location_tabsitemindex);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_task_time);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price_tabsitemindex);
            holder.img_icon = (CircleImageView) view.findViewById(R.id.img_icon_tabsitemindex);
            holder.iv_tagHint = (ImageView) view.findViewById(R.id.iv_tagHint);

            holder.iv_tagHint = (ImageView) view.findViewById(R.id.iv_tagHint);
            holder.view_timeHint = view.findViewById(R.id.view_timeHint);
            holder.iv_timeHint = (ImageView) view.findViewById(R.id.iv_timeHint);
            holder.tv_residual = (TextView) view.findViewById(R.id.tv_residual);
            holder.tv_OrderCount = (TextView) view.findViewById(R.id.tv_OrderCount);
            holder.tv_singularization = (TextView) view.findViewById(R.id.tv_singularization);
            holder.tv_recruitStatus = (TextView) view.findViewById(R.id.tv_recruitStatus);

            holder.rl_right_top = view.findViewById(R.id.rl_right_top);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Visibility is set on both branches because a recycled row keeps the visibility from its
        // previous bind.
        if (!needRightTop) {
            holder.rl_right_top.setVisibility(View.GONE);
        } else {
            holder.rl_right_top.setVisibility(View.VISIBLE);
        }

        // With an empty or null list getCount is zero, so rows reach this block only when items
        // exist.
        if (list != null && list.size() > 0) {

            holder.tv_title.setText(list.get(i).getTitle());
            holder.tv_price.setText(list.get(i).getWn());
            holder.tv_time.setText("工作开始：" + list.get(i).getStart_date());
            // The settlement value must parse as an integer from 1 to 5. For example, "2" gives
            // index 1 and the second label. A non-numeric string throws NumberFormatException, and
            // 0 or 6 throws ArrayIndexOutOfBoundsException.
            holder.tv_location.setText(list.get(i).getWork_area() +
                    "   |   " + MoneyTypeChooseStrings[Integer.parseInt(list.get(i).getSettlement()) - 1]);
            holder.tv_residual.setText("招聘人数：" + list.get(i).getPerson_number() + "人/天");
            holder.tv_OrderCount.setText(list.get(i).getEnrollment_number() + "人");
            holder.tv_singularization.setText(list.get(i).getEmployment_number() + "人");

            // into() replaces any earlier load on the same view, and error() shows the default
            // picture when the logo URL fails, so a recycled row does not keep another item's
            // logo.
            Glide.with(viewGroup.getContext())
                    .load(BaseContent.mBaseUrl + list.get(i).getLogo())
                    .error(R.drawable.default_pic)
                    .crossFade()
                    .into(holder.img_icon);

            // Codes "1" to "4" map to status labels. Any other non-empty value falls through the
            // switch and leaves the label empty, the same as an empty or null status.
            if (!TextUtils.isEmpty(list.get(i).getApply_status())) {
                String statusText = "";
                switch (list.get(i).getApply_status()) {
                    case "1":
                        statusText = "已报名";
                        break;
                    case "2":
                        statusText = "被拒绝";
                        break;
                    case "3":
                        statusText = "被录取";
                        break;
                    case "4":
                        statusText = "取消报名";
                        break;
                }
                holder.tv_recruitStatus.setText(statusText);
            } else {
                holder.tv_recruitStatus.setText("");
            }
        }
        return view;
    }

    /**
     * Holds the child views found once per inflated row, so later binds of that row reuse them.
     */
    private class ViewHolder {
        TextView tv_title;
        ImageView iv_newTag;
        TextView tv_location;
        TextView tv_time;
        TextView tv_price;
        ImageView iv_tagHint;
        ImageView iv_timeHint;
        View view_timeHint;
        CircleImageView img_icon;
        View rl_right_top;

        TextView tv_residual, tv_OrderCount, tv_singularization;
        TextView tv_recruitStatus;
    }
}
