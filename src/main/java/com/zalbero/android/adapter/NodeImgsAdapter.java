/*
 * Lists image-upload groups, one row per ProjectDetailsSettingBean, and each row holds a
 * four-column picture grid run by a ReleasePictureAdapter. setList supplies the context, beans and
 * callback, then refreshes. getView labels the row, rebuilds its grid adapter, and sizes the row
 * to fit the grid. Grid taps go back through OnClickNodeImgsListener with the row index and the
 * cell index.
 */
package com.zalbero.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.core.model.task.ProjectDetailsSettingBean;
import com.zalbero.android.release.ReleasePictureAdapter;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

public class NodeImgsAdapter extends BaseAdapter {

    private List<ProjectDetailsSettingBean> list = new ArrayList<>();
    private Context context;
    private OnClickNodeImgsListener listener;
    /**
     * Holds the holder of the row bound most recently, because getView overwrites it on every
     * call.
     */
    private ViewHolder holder;

    public void setList(Context contxt, List<ProjectDetailsSettingBean> list, OnClickNodeImgsListener listener) {
        this.context = contxt;
        this.list = list;
        this.listener = listener;
        this.notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_node_imgs, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProjectDetailsSettingBean bean = list.get(position);
        // Appends a fixed suffix that states the upload limit of 10 to the group name.
        holder.tvImgType.setText(bean.getName_zh() + "（最多上传10张）");

        holder.mGridView.setNumColumns(4);
        // A fresh grid adapter is created on every bind, so a recycled row never keeps pictures
        // from the bean it showed before.
        holder.adapter = new ReleasePictureAdapter(true);
        holder.mGridView.setAdapter(holder.adapter);
        Log.e("=============dad", bean.getDrr().size() + "");
        holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // The cell just past the last picture is the add cell. With drr holding 3 items,
                // tapping cell 3 calls onClickAdd and cells 0 to 2 call onClickPic. When drr is
                // empty, the size of bmp decides instead.
                if (bean.getDrr().size() != 0) {
                    if (position1 == bean.getDrr().size()) {
                        listener.onClickAdd(position);
                    } else {
                        listener.onClickPic(position, position1);
                    }
                } else {
                    if (position1 == bean.getBmp().size()) {
                        listener.onClickAdd(position);
                    } else {
                        listener.onClickPic(position, position1);
                    }
                }
            }
        });
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mLinearLayout.getLayoutParams();
        // The row grows by 75 dp for each full set of four pictures on top of a 107 dp base. For
        // example, 5 pictures give 5 / 4 = 1, so the height is 107 + 75 = 182 dp.
        params.height = UIUtils.dp2px(107 + (bean.getDrr().size() / 4) * 75);
        holder.mLinearLayout.setLayoutParams(params);
        // Passes in the context stored by setList, so setList must run before rows are drawn.
        holder.adapter.setData(context, bean.getDrr(), bean.getBmp(), bean.getSize(), bean.getValue(), true);
        return convertView;
    }

    /**
     * Only logs the bean's picture count and changes no adapter state.
     */
    public void update(ProjectDetailsSettingBean bean) {
        Log.e("=============", bean.getDrr().size() + "");
    }


    static class ViewHolder {
        @Bind(R.id.tv_img_type)
        TextView tvImgType;
        @Bind(R.id.ll_shop_photo)
        LinearLayout mLinearLayout;
        @Bind(R.id.nsg_node_shop_photo)
        GridView mGridView;
        ReleasePictureAdapter adapter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * onClickAdd receives the row index, and onClickPic receives the row index plus the tapped
     * cell index within that row's grid.
     */
    public interface OnClickNodeImgsListener {
        void onClickAdd(int position);

        void onClickPic(int fatherPos, int childPos);
    }
}
