/*
 * Shows applicants for a recruitment post, one row per RecruitingRequestBean, with name, phone,
 * sex, age, height, education, hobbies, job title and avatar. It lets the poster accept or reject
 * pending applications. getView inflates or recycles a row and hands its RRLViewHolder to
 * onBindData, which reads views through the holder's lazy id cache and fills them from the bean.
 * The apply status decides whether the yes/no buttons or a coloured status label is shown. Button
 * clicks go, with the row position and bean, to an OnButtonClickListener set beforehand, while
 * setData replaces the contents and addData appends.
 */
package com.zalbero.android.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.RecruitingRequestBean;
import com.bumptech.glide.Glide;
import com.easemob.redpacketui.R;

import java.util.ArrayList;
import java.util.List;

public class RecruitingRequestListAdapter extends BaseAdapter {
    /**
     * May stay null after the no-argument constructor. getCount and getData treat null as empty,
     * while getItem and getView need it set.
     */
    private List<RecruitingRequestBean> data;
    private OnButtonClickListener listener;
    /**
     * Overwritten on every getView call, so it refers only to the holder of the most recently
     * bound row; onBindData works on its own parameter instead.
     */
    private RRLViewHolder holder;

    public RecruitingRequestListAdapter(List<RecruitingRequestBean> data) {
        this.data = data;
    }

    public RecruitingRequestListAdapter() {

    }

    public List<RecruitingRequestBean> getData() {
        // The empty list returned for null is a fresh object not stored in the adapter, so adding
        // to it does not change the rows.
        return data == null ? new ArrayList<RecruitingRequestBean>() : data;
    }

    public void setData(List<RecruitingRequestBean> data) {
        // The first call keeps the caller's list object itself, and later calls clear and refill
        // that same object. As a result, the caller's first list changes along with the adapter.
        if (this.data == null) {
            this.data = data;
        } else {
            this.data.clear();
            this.data.addAll(data);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends to the held list, for example a second page after the first, and like setData adopts
     * the given list outright when nothing is held yet.
     */
    public void addData(List<RecruitingRequestBean> data) {
        if (this.data == null) {
            this.data = data;
        } else {
            this.data.addAll(data);
        }

        notifyDataSetChanged();
    }

    public OnButtonClickListener getListener() {
        return listener;
    }

    /**
     * Must be set before rows are bound, since onBindData attaches button clicks only when a
     * listener exists.
     */
    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    private void onBindData(final RRLViewHolder holder, int position, RecruitingRequestBean bean) {
        // tv_name comes from the imported com.easemob.redpacketui R. The other ids use
        // com.zalbero.android.yituiyun.R in full.
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvPhone = holder.getView(com.zalbero.android.yituiyun.R.id.tv_Phone);
        TextView tvSex = holder.getView(com.zalbero.android.yituiyun.R.id.tv_sex);
        TextView tvAge = holder.getView(com.zalbero.android.yituiyun.R.id.tv_age);
        TextView tvHeight = holder.getView(com.zalbero.android.yituiyun.R.id.tv_height);
        TextView tvEducation = holder.getView(com.zalbero.android.yituiyun.R.id.tv_education);
        TextView tvHobbies = holder.getView(com.zalbero.android.yituiyun.R.id.tv_hobbies);
        TextView tvStatus = holder.getView(com.zalbero.android.yituiyun.R.id.tv_status);
        TextView tvJobTitle = holder.getView(com.zalbero.android.yituiyun.R.id.tv_job_title);

        ImageView ivHeadIcon = holder.getView(com.zalbero.android.yituiyun.R.id.iv_head_icon);
        Button btnYes = holder.getView(com.zalbero.android.yituiyun.R.id.btn_yes);
        Button btnNo = holder.getView(com.zalbero.android.yituiyun.R.id.btn_no);

        // An empty or null nickname shows a placeholder label instead.
        if (TextUtils.isEmpty(bean.getNickname())) {
            tvName.setText("未设置");
        } else {
            tvName.setText(bean.getNickname());
        }

        String mobile = bean.getMobile();
        if (TextUtils.isEmpty(mobile)) {
            tvPhone.setText("未知");
            // The click is cleared so that a recycled row whose earlier item had a number does not
            // dial it.
            tvPhone.setOnClickListener(null);
        } else {
            tvPhone.setText(mobile);
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. FLAG_ACTIVITY_NEW_TASK lets the start go through a view context
                    // that may not be an Activity.
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:"+mobile));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
            });
        }

        tvSex.setText(getSexString(bean.getSex()));

        // An age of "25" shows as "25岁", and an empty or null age shows the unknown label.
        tvAge.setText(TextUtils.isEmpty(bean.getAge()) ? "未知" : bean.getAge()+"岁");

        // Only null gets the undisclosed label. Any other value, empty included, is shown followed
        // by "CM", so 170 becomes "170CM".
        if (bean.getHeight() == null) {
            tvHeight.setText("保密");
        } else {
            tvHeight.setText(bean.getHeight()+"CM");
        }

        tvEducation.setText(getEducationString(bean.getEducation()));
        tvHobbies.setText(bean.getHobbies());
        tvJobTitle.setText(bean.getTitle());

        // Uses the application context, so the load is not tied to an Activity's lifecycle.
        // error() shows the default head image when the avatar fails to load.
        Glide.with(YtApplication.getInstance()).load(BaseContent.mBaseUrl+bean.getAvatar())
                .dontAnimate()
                .error(com.zalbero.android.yituiyun.R.drawable.default_head)
                .into(ivHeadIcon);

        // Status 1 shows both buttons for a pending application, while 2, 3 and 4 hide them and
        // show a coloured label. Any other value changes nothing, so the row keeps the visibility
        // left by its previous bind.
        switch (bean.getApply_status()) {
            case 1:
                btnNo.setVisibility(View.VISIBLE);
                btnYes.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.GONE);
                break;
            case 2:
                btnNo.setVisibility(View.GONE);
                btnYes.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("已拒绝");
                tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(),
                        com.zalbero.android.yituiyun.R.color.text_deep_gray));
                break;
            case 3:
                btnNo.setVisibility(View.GONE);
                btnYes.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("已录取");
                tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(),
                        com.zalbero.android.yituiyun.R.color.text_red_color));
                break;
            case 4:
                btnNo.setVisibility(View.GONE);
                btnYes.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("取消报名");
                tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(),
                        com.zalbero.android.yituiyun.R.color.text_deep_gray));
                break;
        }

        // One click listener serves both buttons and tells them apart by view id. It captures the
        // position and bean of this bind, and the next bind of the recycled row replaces it.
        // Without a listener, the buttons keep whatever click handler the row already had.
        if (listener != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == btnYes.getId()) {
                        listener.onYesClick(position, bean);
                    } else if (v.getId() == btnNo.getId()) {
                        listener.onNoClick(position, bean);
                    }
                }
            };

            btnYes.setOnClickListener(onClickListener);
            btnNo.setOnClickListener(onClickListener);
        }
    }

    /**
     * 根据文化程度获得文化程度代表的中文字符串
     * @param edu 代表文化程度的数字，1 -- 8 依次为博士、研究生、本科、专科、高中、中专、初中、小学
     * @return 文化程度代表的中文字符串，其它值为"未知"
     */
    private String getEducationString(int edu) {
        String educationString;
        switch (edu) {
            case 1:
                educationString = "博士";
                break;
            case 2:
                educationString = "研究生";
                break;
            case 3:
                educationString = "本科";
                break;
            case 4:
                educationString = "专科";
                break;
            case 5:
                educationString = "高中";
                break;
            case 6:
                educationString = "中专";
                break;
            case 7:
                educationString = "初中";
                break;
            case 8:
                educationString = "小学";
                break;
            default:
                educationString = "未知";
                break;
        }
        return educationString;
    }

    /**
     * 根据性别整数获取性别名称
     * @param sex 代表性别的整数，1 -- 男，2 -- 女
     * @return 性别的中文名称，其它值为"保密"
     */
    private String getSexString(int sex) {
        String name ;
        switch (sex) {
            case 1:
                name = "男";
                break;
            case 2:
                name = "女";
                break;
            default:
                name = "保密";
                break;
        }

        return name;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflating with a null parent drops the root's layout params from the XML. A recycled
        // view instead reuses the holder stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(com.zalbero.android.yituiyun.R.layout.item_recruiting_request_list, null);
            holder = new RRLViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (RRLViewHolder) view.getTag();
        }

        // The position must be below the list size, which getCount ensures for calls coming from
        // the list view.
        onBindData(holder, position, data.get(position));

        return view;
    }

    /**
     * 用于储存item中的view的ViewHolder类
     */
    class RRLViewHolder {
        /**
         * Maps view ids to views already found, so repeated binds of a recycled row skip
         * findViewById.
         */
        protected SparseArray<View> views;
        private View convertView;

        public RRLViewHolder(View itemView) {
            this.convertView = itemView;
            this.views = new SparseArray<>();
        }

        /**
         * Searches the row only on a cache miss, and a missing id stores null and is searched
         * again next time. The unchecked cast means the caller's target type must match the view,
         * or the assignment throws ClassCastException.
         */
        public <T extends View> T getView(@IdRes int id) {
            View view = views.get(id);

            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }

            return (T) view;
        }
    }

    /**
     * 接口用于向Adapter传递view被点击的事件
     */
    public interface OnButtonClickListener {
        /**
         * Receives the row position captured at bind time together with that row's bean.
         */
        void onYesClick(int position, RecruitingRequestBean requestBean);
        void onNoClick(int position, RecruitingRequestBean requestBean);
    }
}
