/*
 * Shows task check-in nodes (TaskNodeBean) as list rows. getView reuses rows through a
 * ButterKnife-bound ViewHolder and reads the stored user type to choose which info lines appear.
 * It formats the sign-in time, shows the last audit entry's remark and maps status to a label and
 * style, falling back to auditing_status when status is null. Taps on the detail link go to the
 * clickListener given to the constructor, with the row position, and taskType changes how status
 * "0" is shown.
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

import com.zalbero.android.bean.AuditListBean;
import com.zalbero.android.bean.TaskNodeBean;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.yituiyun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskNodeAdapter extends BaseAdapter {

	private List<TaskNodeBean> list = new ArrayList<TaskNodeBean>();
	/**
	 * Holds whichever holder getView bound most recently; it is overwritten on every call.
	 */
	private TaskNodeAdapter.ViewHolder holder;
	/**
	 * May be null; the click handler checks it before calling.
	 */
	private clickListener clickListener;
	/**
	 * Only "2" or "3" affect rendering, in the status "0" branch.
	 */
	String taskType;
	public void setList(List<TaskNodeBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public TaskNodeAdapter(clickListener listener,String taskType) {
		this.taskType = taskType;
		clickListener = listener;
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
	public View getView(final int position, View view, ViewGroup viewGroup) {

		// A layout is inflated and a holder bound once per new view; recycled views return their
		// stored holder.
		if (view == null) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_task_node, null);
			holder = new TaskNodeAdapter.ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (TaskNodeAdapter.ViewHolder) view.getTag();
		}
		final TaskNodeBean taskNodeBean = list.get(position);
		//用户类型为5时显示上传用户
		String uModelid = Preference.getYtAppPreferenceInstance(viewGroup.getContext()).getString("USERTYPE","0");
		if ("5".equals(uModelid)){
			holder.ll_statueInfo.setVisibility(View.GONE);
			holder.tv_node_signUser.setVisibility(View.VISIBLE);
			holder.tv_node_signUser.setText("上传用户："+taskNodeBean.getNickname());
		}else if ("6".equals(uModelid)){
			holder.ll_statueInfo.setVisibility(View.VISIBLE);
			holder.view1.setVisibility(View.VISIBLE);
		}

		// inputtime is seconds since the epoch, multiplied by 1000 for Date, e.g. "1600000000"
		// gives 1600000000000 ms, and formatted in the device's default time zone.
		if (!TextUtils.isEmpty(taskNodeBean.getInputtime())){
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sd = new String(taskNodeBean.getInputtime());
			long time = Long.parseLong(sd) * 1000;
			Date d1 = new Date(time);
			String t1 = simpleDateFormat.format(d1);
			holder.tv_node_signTime.setVisibility(View.VISIBLE);
			holder.tv_node_signTime.setText("签到时间："+t1);
		}else{
			holder.tv_node_signTime.setVisibility(View.GONE);
		}

		// A new listener is set on each bind so it captures the position the recycled row now
		// shows.
		holder.tv_toLookDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (clickListener!=null){
					clickListener.clickLookDetail(position);
				}
			}
		});
		// The remark of the last element in audit_list is shown, and the detail link is made
		// visible; with no audit entries the line is cleared.
		if (taskNodeBean.getAudit_list()!=null && taskNodeBean.getAudit_list().size()>0){
			AuditListBean auditListBean = taskNodeBean.getAudit_list().get(taskNodeBean.getAudit_list().size()-1);
			String reason = auditListBean.getRemark();
			holder.tv_latestStatue.setText(reason);
			holder.tv_toLookDetail.setVisibility(View.VISIBLE);
		}else{
			holder.tv_latestStatue.setText("");
		}
		holder.tvNodeName.setText(taskNodeBean.getAddress());
		// Resets the label to the blue style before the switch so a recycled row styled gray
		// returns to default; gray branches override it below.
		holder.tv_node_status.setBackgroundResource(R.drawable.round_corner_blue_line_white_content);
		holder.tv_node_status.setTextColor(viewGroup.getResources().getColor(com.easemob.redpacketui.R.color.text_blue));
		// A non-null status takes priority over auditing_status; a value not listed in either
		// switch leaves the label as the recycled row had it.
		if (taskNodeBean.getStatus() != null) {
			switch (taskNodeBean.getStatus()) {
				case "0":
					holder.ivNodeState.setVisibility(View.GONE);
					holder.tv_node_status.setVisibility(View.VISIBLE);
					// For taskType "2" or "3", a node that was never uploaded is shown as expired,
					// exactly like status "2".
					if ("2".equals(taskType) || "3".equals(taskType)) {
						holder.tv_node_status.setText("已失效");
						holder.tv_node_status.setTextColor(viewGroup.getResources().getColor(R.color.text_gray_80));
						holder.tv_node_status.setBackgroundResource(R.drawable.round_corner_gray_line_white_content);
						holder.tv_toLookDetail.setVisibility(View.GONE);
						holder.tv_latestStatue.setText("该凭证已失效，请重新签到");
					} else {
						holder.tv_node_status.setText("未上传");
						holder.tv_toLookDetail.setVisibility(View.GONE);
						holder.tv_latestStatue.setText("请上传凭证");
					}
					break;
				case "1":
					holder.ivNodeState.setVisibility(View.VISIBLE);
					holder.tv_node_status.setVisibility(View.VISIBLE);
					holder.tv_node_status.setText("已审核");
					break;
				case "2":
					holder.ivNodeState.setVisibility(View.GONE);
					holder.tv_node_status.setVisibility(View.VISIBLE);
					holder.tv_node_status.setText("已失效");
					holder.tv_node_status.setTextColor(viewGroup.getResources().getColor(R.color.text_gray_80));
					holder.tv_node_status.setBackgroundResource(R.drawable.round_corner_gray_line_white_content);
					holder.tv_toLookDetail.setVisibility(View.GONE);
					holder.tv_latestStatue.setText("该凭证已失效，请重新签到");
					break;
				case "3":
					holder.ivNodeState.setVisibility(View.GONE);
					holder.tv_node_status.setVisibility(View.VISIBLE);
					holder.tv_node_status.setText("审核中");
					break;
				case "4":
					holder.ivNodeState.setVisibility(View.GONE);
					holder.tv_node_status.setVisibility(View.VISIBLE);
					holder.tv_node_status.setText("审核失败");
					holder.tv_node_status.setTextColor(viewGroup.getResources().getColor(R.color.text_gray_80));
					holder.tv_node_status.setBackgroundResource(R.drawable.round_corner_gray_line_white_content);
					// Status "4" replaces the remark with the title of the last audit entry.
					if (taskNodeBean.getAudit_list()!=null && taskNodeBean.getAudit_list().size()>0){
						holder.tv_latestStatue.setText(taskNodeBean.getAudit_list().get(taskNodeBean.getAudit_list().size()-1).getTitle());
					}
					break;
			}
		} else {
			if (taskNodeBean.getAuditing_status() != null) {
				switch (taskNodeBean.getAuditing_status()) {
					case "1":
						holder.ivNodeState.setVisibility(View.GONE);
						holder.tv_node_status.setVisibility(View.VISIBLE);
						holder.tv_node_status.setText("平台审核中");
						holder.tv_node_status.setTextColor(viewGroup.getResources().getColor(R.color.text_gray_80));
						holder.tv_node_status.setBackgroundResource(R.drawable.round_corner_gray_line_white_content);
						break;
					case "2":
						holder.ivNodeState.setVisibility(View.VISIBLE);
						holder.tv_node_status.setVisibility(View.VISIBLE);
						holder.tv_node_status.setText("待审核");
						break;
					case "3":
						holder.ivNodeState.setVisibility(View.GONE);
						holder.tv_node_status.setVisibility(View.VISIBLE);
						holder.tv_node_status.setText("审核通过");
						holder.tv_node_status.setTextColor(viewGroup.getResources().getColor(R.color.text_gray_80));
						holder.tv_node_status.setBackgroundResource(R.drawable.round_corner_gray_line_white_content);
						break;
					case "4":
						holder.ivNodeState.setVisibility(View.GONE);
						holder.tv_node_status.setVisibility(View.VISIBLE);
						holder.tv_node_status.setText("平台审核未通过");
						holder.tv_node_status.setTextColor(viewGroup.getResources().getColor(R.color.text_gray_80));
						holder.tv_node_status.setBackgroundResource(R.drawable.round_corner_gray_line_white_content);
						break;
					case "5":
						holder.ivNodeState.setVisibility(View.GONE);
						holder.tv_node_status.setVisibility(View.VISIBLE);
						holder.tv_node_status.setText("企业审核未通过");
						holder.tv_node_status.setTextColor(viewGroup.getResources().getColor(R.color.text_gray_80));
						holder.tv_node_status.setBackgroundResource(R.drawable.round_corner_gray_line_white_content);
						break;
				}

			}
		}

		return view;
	}

	/**
	 * Fields are filled by the generated ViewBinder when ButterKnife.bind runs in the constructor.
	 */
	static class ViewHolder {
		@Bind(R.id.tv_node_name)
		TextView tvNodeName;
		@Bind(R.id.iv_node_state)
		ImageView ivNodeState;
		@Bind(R.id.tv_node_status)
		TextView tv_node_status;
		@Bind(R.id.tv_toLookDetail)
		TextView tv_toLookDetail;
		@Bind(R.id.ll_statueInfo)
		LinearLayout ll_statueInfo;
		@Bind(R.id.view1)
		View view1;
		@Bind(R.id.tv_node_signTime)
		TextView tv_node_signTime;
		@Bind(R.id.tv_node_signUser)
		TextView tv_node_signUser;
		@Bind(R.id.tv_latestStatue)
		TextView tv_latestStatue;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Implemented by the list's owner to react to the detail link; receives the tapped row
	 * position.
	 */
	public interface clickListener{
		public void clickLookDetail(int position);
	}
}
