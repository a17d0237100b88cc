/*
 * Lists the steps of a task's details. Each row shows a 1-based step number, the step's text, and
 * a three-column picture grid backed by its own ReleasePictureAdapter. getView builds a new row
 * and holder on every call, with no recycling. A tap on any grid cell goes to
 * OnClickNodeImgsListener.onClickPic with the step position and the cell index.
 */
package com.zalbero.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.bean.PictureShowBean;
import com.zalbero.android.core.model.require.RequireStepSettingBean;
import com.zalbero.android.customView.NoScrollGridView;
import com.zalbero.android.release.ReleasePictureAdapter;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

public class BD_TaskDetailStepAdapter extends BaseAdapter {

    private List<RequireStepSettingBean> list = new ArrayList<>();
    /**
     * Refers to the holder of the row built last. The click listener reads its adapter when a tap
     * happens.
     */
    private ViewHolder holder;
    private Context context;
    private boolean showAddImg = true;
    private OnClickNodeImgsListener listener;
    private List<PictureShowBean> newPictures = new ArrayList<>();

    public BD_TaskDetailStepAdapter(Context context, OnClickNodeImgsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * This does not trigger a redraw. The new flag reaches picture adapters only as rows are
     * rebuilt.
     */
    public void setShowAddImg(boolean showAddImg) {
        this.showAddImg = showAddImg;
    }

    public void setList(List<RequireStepSettingBean> list) {
        this.list = list;
        notifyDataSetChanged();
        com.zalbero.android.base.util.Log.e("TAG", list.toString());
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        // convertView is ignored. Every call inflates a fresh row, so each row gets a new holder
        // and a new picture adapter.
        convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_step_task_detail, null);

        holder = new ViewHolder(convertView);
        RequireStepSettingBean item = list.get(i);
        // The step number is the position plus one, so position 0 shows "1".
        holder.tv_require_stepCount.setText((i + 1) + "");
        holder.tv_area_number.setText(list.get(i).getText());
        // The step text is made selectable so its contents can be copied.
        holder.tv_area_number.setTextIsSelectable(true);
        holder.adapter = new ReleasePictureAdapter(showAddImg);
        newPictures.clear();
        holder.mGridView.setNumColumns(3);
        // The step's three picture lists and the showAddImg flag are handed to the row's picture
        // adapter.
        holder.adapter.setData(context, item.getDrr(), item.getBmp(), 6, item.getImg(), showAddImg);
        holder.mGridView.setAdapter(holder.adapter);
        // The grid is resized after its adapter is set, using the same three columns.
        UIUtils.updateGridViewLayoutParams(holder.mGridView, 3);
        holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int j, long l) {
                // Every branch makes the same call, so any cell reports the step position and the
                // cell index. For example, the third cell of the second step gives (1, 2).
                if (j == 0) {
                    if (!showAddImg) {
                        listener.onClickPic(i, j);
                    } else {
                        listener.onClickPic(i, j);
                    }
                } else if (j == holder.adapter.getCount()) {
                    if (!showAddImg) {
                        listener.onClickPic(i, j);
                    } else {
                        listener.onClickPic(i, j);
                    }
                } else {
                    listener.onClickPic(i, j);
                }
            }
        });

        return convertView;
    }


    static class ViewHolder {

        @Bind(R.id.tv_require_stepCount)
        TextView tv_require_stepCount;

        @Bind(R.id.tv_area_number)
        TextView tv_area_number;

        @Bind(R.id.nsg_require_step_photo)
        NoScrollGridView mGridView;


        ReleasePictureAdapter adapter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * position is the step row and j is the tapped cell within that row's grid.
     */
    public interface OnClickNodeImgsListener {
        void onClickPic(int position, int j);
    }
}
