/*
 * Lists invited users, one row per MyInviteBean, with a ButterKnife-bound holder cached on each
 * row's tag. activityType, fixed at construction, picks one of two column layouts for every row.
 * With 0 the columns are nickname, king, auth status and money; otherwise they are nickname,
 * money, auth status and add time. The auth status column maps is_authentication to a text label.
 */
package com.zalbero.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.bean.MyInviteBean;
import com.zalbero.android.yituiyun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyInviteListAdapter extends BaseAdapter {

    private int activityType = 0;

    private List<MyInviteBean> data = new ArrayList<>();

    private Context context;

    /**
     * data must be non-null, since getCount calls size on it directly.
     */
    public MyInviteListAdapter(Context context, List<MyInviteBean> data, int activityType)
    {
        this.context = context;
        this.data = data;

        this.activityType = activityType;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reassigned on each getView call, so it refers only to the row being bound at that moment.
     */
    private ViewHolder holder;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_invite, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MyInviteBean bean = data.get(position);

        // 状态：0未认证 1审核中 2已认证 3认证失败
        String authStatus = "未认证";
        switch (bean.getIs_authentication()) {
            case 0://0未认证
                authStatus = "未认证";
                break;
            case 1://1审核中
                authStatus = "审核中";
                break;
            case 2://2已认证
                authStatus = "已认证";
                break;
            case 3://3认证失败
                authStatus = "认证失败";
                break;
        }
        holder.tv_ThirdColumnValue.setText(authStatus);
        holder.tv_firstColumnValue.setText(bean.getNickname());

        if (activityType == 0) {
            holder.tv_SecondColumnValue.setText(bean.getKing());
            holder.tv_FourthColumnValue.setText(bean.getMoney() + "元");
            // Only the money column gets the cff9f4a color; which column that is depends on
            // activityType.
            holder.tv_FourthColumnValue.setTextColor(viewGroup.getResources().getColor(R.color.cff9f4a));

        } else {
            holder.tv_SecondColumnValue.setText(bean.getMoney() + "元");
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // add_time is a string of seconds, and parseLong throws NumberFormatException on
            // non-numeric text; the value is multiplied by 1000 for Date, e.g. "60" becomes 60000
            // ms.
            long time = Long.parseLong(bean.getAdd_time()) * 1000;
            Date d1 = new Date(time);
            holder.tv_FourthColumnValue.setText(format.format(d1));
            holder.tv_SecondColumnValue.setTextColor(viewGroup.getResources().getColor(R.color.cff9f4a));
        }
        return view;

    }

    static class ViewHolder {
        @Bind(R.id.tv_firstColumnValue)
        TextView tv_firstColumnValue;

        @Bind(R.id.tv_SecondColumnValue)
        TextView tv_SecondColumnValue;

        @Bind(R.id.tv_FourthColumnValue)
        TextView tv_FourthColumnValue;

        @Bind(R.id.tv_ThirdColumnValue)
        TextView tv_ThirdColumnValue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
