/*
 * Shows a list of RequireTagBean tags, each row with a name and a checkbox. Tapping either the
 * name or the checkbox flips the bean's selected flag between "1" and "0" and redraws the list.
 * setList copies the given beans into the adapter's own list, and getView reuses row views through
 * a ViewHolder kept as the view's tag. The checked state shown in each row is read from the bean's
 * flag on every bind.
 */
package com.zalbero.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.core.model.require.RequireTagBean;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RequireChooseTagsAdapter extends BaseAdapter {

    private ViewHolder holder;

    private Context context;

    private List<RequireTagBean> list = new ArrayList<>();
    /**
     * This field is static, so all adapter instances share it, and each constructor replaces it
     * with a new empty map; getIsSelected returns the map from the most recently built adapter.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public RequireChooseTagsAdapter(Context context) {
        this.context = context;
        isSelected = new HashMap<Integer, Boolean>();
    }

    public void setList(List<RequireTagBean> list) {

        // The beans are copied into the adapter's own list, so later changes to the caller's list
        // don't show until setList is called again.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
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

        // A recycled row already carries its holder as a tag, so only a fresh row is inflated and
        // bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_require_add_tag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_tagName.setText(list.get(position).getName_zh());


        // Listeners are set again on every bind so that the captured position matches the row a
        // recycled view now shows.
        holder.tv_tagName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Any flag other than "1" counts as unselected and becomes "1" on tap, so "0" goes
                // to "1" and "1" goes to "0"; a null flag would throw here.
                if (list.get(position).getIsSeleted().equals("1")) {
                    list.get(position).setIsSeleted("0");
                } else {
                    list.get(position).setIsSeleted("1");
                }
                notifyDataSetChanged();
            }
        });
        // The checkbox toggles itself when clicked, but the redraw that follows resets it from the
        // bean's flag, so the bean remains the source of the shown state.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (list.get(position).getIsSeleted().equals("1")) {
                    list.get(position).setIsSeleted("0");
                } else {
                    list.get(position).setIsSeleted("1");
                }
                notifyDataSetChanged();
            }
        });


        // Both branches are needed because a recycled view may still show the previous row's
        // check.
        if (list.get(position).getIsSeleted().equals("1")) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        return convertView;
    }



    static class ViewHolder {
        @Bind(R.id.tv_tagName)
        TextView tv_tagName;
        @Bind(com.zalbero.android.net.R.id.checkbox)
        CheckBox checkbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
