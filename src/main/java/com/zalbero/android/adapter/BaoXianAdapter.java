/*
 * Shows purchase records, one BaoXianBean per row. Each row has a kind label (wage or personal
 * insurance), the project, start and end dates, price, purchase date and a grid of payment
 * pictures. Row views are reused through a ViewHolder tag. Each holder keeps its own
 * ShowPictureAdapter, which is refilled on every getView. A tap on a picture goes to
 * ClickListener.onClickerListener with the row position and the picture index.
 */
package com.zalbero.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.bean.BaoXianBean;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.customView.NoScrollGridView;
import com.zalbero.android.yituiyun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaoXianAdapter extends BaseAdapter {
    private ArrayList<BaoXianBean> mList;
    /**
     * Called on every picture tap, so it must be non-null if any grid can be tapped.
     */
    public ClickListener listener;

    public BaoXianAdapter(ClickListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<BaoXianBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        if (convertView == null) {
            h = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baoxain_layout, null);
            h.type_circle = (TextView) convertView.findViewById(R.id.type_circle);
            h.projectName = (TextView) convertView.findViewById(R.id.projectName);//title
            h.starttime = (TextView) convertView.findViewById(R.id.starttime);//startdate
            h.endtime = (TextView) convertView.findViewById(R.id.endtime);//enddate
            h.buy_money = (TextView) convertView.findViewById(R.id.buy_money);//price
            h.buy_time = (TextView) convertView.findViewById(R.id.buy_time);//paydate
            h.baoxiandetail_grildview = (NoScrollGridView) convertView.findViewById(R.id.baoxiandetail_grildview);//picturgridview
            // Each new row gets its own picture adapter, which stays with the row as it is
            // recycled.
            h.adapter = new ShowPictureAdapter();
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // When the list is empty, getCount is already zero, so this check only guards against a
        // list that changed underneath.
        if (mList != null && mList.size() > 0) {
            BaoXianBean model = mList.get(position);
            // Only type "1" gets the wage-insurance label. Any other value, including null, gets
            // personal insurance.
            if ("1".equals(model.getType())) {
                h.type_circle.setText("工资险");
            } else {
                h.type_circle.setText("人身险");
            }

            h.projectName.setText(model.getProjectName());
            h.starttime.setText(model.getStartDate());
            h.endtime.setText(model.getEndDate());
            h.buy_money.setText("¥" + model.getPrice());
            // The date is formatted in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // payTime is in seconds. Appending "000" to the text multiplies it by 1000 to give
            // milliseconds, e.g. "1500000000" becomes 1500000000000. A null payTime yields
            // "null000", which makes parseLong throw.
            Date date = new Date(Long.parseLong(model.getPayTime() + "000"));
            String result = format.format(date);
            h.buy_time.setText(result);

            // Each payment image's alt, sort and url are copied into a ShowImagesBean for the
            // grid. getPayImg must not be null.
            List<ShowImagesBean> strings = new ArrayList<>();
            for (int i = 0; i < model.getPayImg().size(); i++) {
                ShowImagesBean bean = new ShowImagesBean();
                bean.setAlt(model.getPayImg().get(i).getAlt());
                bean.setSort(model.getPayImg().get(i).getSort());
                bean.setUrl(model.getPayImg().get(i).getUrl());
                strings.add(bean);
            }
            h.adapter.setList(strings);
            // The adapter is set again each time, so the grid redraws with this row's pictures.
            h.baoxiandetail_grildview.setAdapter(h.adapter);
            // position is captured here, so a recycled row reports its current position after its
            // listener is replaced.
            h.baoxiandetail_grildview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    listener.onClickerListener(position, i);
                }
            });
        }
        return convertView;
    }

    public interface ClickListener {
        void onClickerListener(int position, int i);
    }

    class ViewHolder {
        TextView type_circle, projectName, starttime, endtime, buy_money, buy_time;
        NoScrollGridView baoxiandetail_grildview;
        ShowPictureAdapter adapter;
    }
}
