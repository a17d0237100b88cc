/*
 * Shows one block per image category of a node: the category's Chinese name and a four-column grid
 * of its uploaded pictures. setList supplies the context, data and listener together before
 * redrawing. getView builds a new ReleasePictureAdapter for each bind from the bean's getValue
 * list. It then resizes the block to the number of grid lines needed. Picture taps report the
 * category index together with the picture index.
 */
package com.zalbero.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.core.model.task.ProjectDetailsSettingBean;
import com.zalbero.android.release.ReleasePictureAdapter;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The read-only twin of NodeImgsAdapter: one block per image category of a node, its title and a
 * four-column grid of the pictures already uploaded (getValue), without an add cell. Taps go to
 * OnClickNodeImgsListener as (category, picture).
 */
public class NodeDetailImgsAdapter extends BaseAdapter {

    /**
     * Starts empty, so the adapter can be attached before setList is called.
     */
    private List<ProjectDetailsSettingBean> list = new ArrayList<>();
    /**
     * Kept only to hand to each inner ReleasePictureAdapter.
     */
    private Context context;
    /**
     * May be null. Taps are then ignored because of the check in onItemClick.
     */
    private OnClickNodeImgsListener listener;

    /**
     * All three fields are set before notifying, so no bind runs with a stale listener or context.
     */
    public void setList(Context context, List<ProjectDetailsSettingBean> list, OnClickNodeImgsListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Uses NodeImgsAdapter's holder together with its item_upload_node_imgs layout, so the two
        // adapters have to keep the same view ids.
        NodeImgsAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_node_imgs, null);
            holder = new NodeImgsAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NodeImgsAdapter.ViewHolder) convertView.getTag();
        }
        ProjectDetailsSettingBean bean = list.get(position);
        holder.tvImgType.setText(bean.getName_zh());
        // The paths are copied into a string list, and the beans are passed along as well.
        List<String> urls = new ArrayList<>();
        for (ShowImagesBean img : bean.getValue()) {
            urls.add(img.getUrl());
        }
        holder.mGridView.setNumColumns(4);
        // A fresh inner adapter is made on each bind, so a recycled block never shows the pictures
        // of an earlier category.
        holder.adapter = new ReleasePictureAdapter(false);
        holder.mGridView.setAdapter(holder.adapter);
        holder.adapter.setData(context, urls, null, urls.size(), bean.getValue(), false);
        // The handler is replaced on each bind. position is the outer category index and
        // childPosition is the tapped picture within it.
        holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                if (listener != null) {
                    listener.onClickPic(position, childPosition);
                }
            }
        });
        // One 107dp grid line, 75dp more for each further line of four.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mLinearLayout.getLayoutParams();
        // 0 to 4 pictures give 107dp, 5 to 8 give 182dp, and 9 give 257dp. For 0, the max stops
        // the count at 0 so the result is not negative.
        params.height = UIUtils.dp2px(107 + (Math.max(urls.size() - 1, 0) / 4) * 75);
        holder.mLinearLayout.setLayoutParams(params);
        return convertView;
    }

    /**
     * Both indices are 0-based: the category first, then the picture within that category.
     */
    public interface OnClickNodeImgsListener {
        void onClickPic(int position, int childPosition);
    }
}
