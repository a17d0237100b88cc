/*
 * Shows work-log entries, one row per LogListBean, through a holder cached on each recycled row's
 * tag. setList swaps in a new list and redraws, and a null list gives zero rows. Each row shows
 * the title and content passed through UnicodeUtil.unicode2String, the job duration, the input
 * time formatted as yyyy-MM-dd HH:mm, and an attendance tag chosen from turnup.
 */
package com.zalbero.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.bean.LogListBean;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.utils.UnicodeUtil;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc LogListAdapter 工作日志
 */

public class LogListAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so getCount works before setList is called.
     */
    private List<LogListBean> list = new ArrayList<>();


    public void setList(List<LogListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up once when a row is inflated, then reused through the tag.
        ViewHolder holder ;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_log_layout, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.log_title);
            holder.content = (TextView) convertView.findViewById(R.id.log_content);
            holder.time = (TextView) convertView.findViewById(R.id.work_time);
            holder.date = (TextView) convertView.findViewById(R.id.replase_time);
            holder.qintype = (TextView) convertView.findViewById(R.id.qinType_logitem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() >= 0) {

            holder.title.setText(UnicodeUtil.unicode2String(list.get(position).getTitle()));
            holder.time.setText(list.get(position).getJobDuration());
			holder.content.setText(UnicodeUtil.unicode2String(list.get(position).getContent()));

            String data = list.get(position).getInputtime();
            // An empty inputtime clears the date view, so a recycled row never keeps its old
            // text.
            if(!TextUtils.isEmpty(data)){
                holder.date.setText(StringUtils.timeStamp2Date(data,"yyyy-MM-dd HH:mm" ));
            }else{
                holder.date.setText("");
            }

			// A turnup of "1" shows 内勤 and "2" shows 外勤; any other value, or an empty one, hides
			// the tag, so a recycled row does not keep a previous label.
			if(!TextUtils.isEmpty(list.get(position).getTurnup())){
				if("1".equals(list.get(position).getTurnup())){
					holder.qintype.setText("内勤");
					holder.qintype.setVisibility(View.VISIBLE);
				}else if("2".equals(list.get(position).getTurnup())){
					holder.qintype.setText("外勤");
					holder.qintype.setVisibility(View.VISIBLE);
				}else{
					holder.qintype.setVisibility(View.GONE);
				}
			}else {
				holder.qintype.setVisibility(View.GONE);
			}
        }
        return convertView;
    }

    /**
     * Holds the five text views of one row so getView skips findViewById when a row is reused.
     */
    private class ViewHolder {
        TextView title, time, content, date ,qintype;
    }
}
