/*
 * Shows requirement steps, each row with its 1-based number, an editable step text, a grid of
 * pictures and a delete button. getView builds each row from scratch and gives its grid a new
 * ReleasePictureAdapter fed from the step's drr, bmp and img lists. Grid taps and delete taps go
 * to the caller's OnClickNodeImgsListener. Typed text is mirrored into textData, a list shared
 * with the caller and indexed by position, and is put back into the field on the next bind. A
 * non-null demand id combined with showAddImg false makes rows read-only; both take effect on the
 * next redraw.
 */
package com.zalbero.android.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.PictureShowBean;
import com.zalbero.android.core.model.require.RequireStepSettingBean;
import com.zalbero.android.customView.NoScrollGridView;
import com.zalbero.android.release.ReleasePictureAdapter;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

public class RequireStepAdapter extends BaseAdapter {

    private ViewHolder holder;
    /**
     * Null means no demand id; a non-null value together with showAddImg false locks the step text
     * and hides delete.
     */
    private String demandid;

    private Context context;
    private OnClickNodeImgsListener listener;
    private List<RequireStepSettingBean> list = new ArrayList<>();
    /**
     * Entry i holds the text of step i; the constructor stores the caller's list object itself, so
     * both sides see the same entries.
     */
    List<String> textData = new ArrayList<>();
    /**
     * Start offset of the most recent text change in any row, used to place the cursor after text
     * is restored.
     */
    int selectIndex = 0;

    public List<String> getTextData() {
        return textData;
    }

    /**
     * When true, the grid offers an add cell and the text stays editable; when false, tapping any
     * cell only views pictures.
     */
    private boolean showAddImg = true;

    public void setShowAddImg(boolean showAddImg) {
        this.showAddImg = showAddImg;
    }

    private List<PictureShowBean> newPictures = new ArrayList<>();

    public RequireStepAdapter(Context context, OnClickNodeImgsListener listener, List<String> textData) {
        this.context = context;
        this.listener = listener;
        this.textData = textData;
    }

    public void setStatus(String Demandid) {
        demandid = Demandid;
    }

    public void setList(List<RequireStepSettingBean> list) {
        // The caller's list is kept by reference, not copied.
        this.list = list;
        notifyDataSetChanged();
        Log.e("TAG",list.toString());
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
        // convertView is ignored and a new row is inflated each time, so every row gets its own
        // holder, picture adapter and TextWatcher, and no watcher from an earlier position is left
        // on the field.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_step_require, null);
        holder = new ViewHolder(convertView);
        final RequireStepSettingBean bean = list.get(position);
        // Position 0 is shown as step "1".
        holder.tv_require_stepCount.setText(position + 1 + "");
        // The bean's text is set before the watcher is added, so it is not copied into textData;
        // saved text restored below replaces it.
        holder.tv_area_number.setText(list.get(position).getText());
        holder.adapter = new ReleasePictureAdapter(showAddImg);
        if (demandid != null) {
            if (showAddImg == false) {
                holder.tv_area_number.setFocusable(false);
                holder.tv_area_number.setFocusableInTouchMode(false);
                holder.btn_step_delete.setVisibility(View.GONE);
            }
        }
        newPictures.clear();
        // A read-only step with no pictures hides the grid and changes the hint to "Example
        // pictures (none)".
        if (showAddImg == false && bean.getImg().size() <= 0) {
            holder.mGridView.setVisibility(View.GONE);
            holder.tv_sterImgHint.setText("示例图片（无）");
        }
        holder.mGridView.setNumColumns(3);
        // The grid shows three columns and is given a limit of 9 pictures.
        holder.adapter.setData(context, bean.getDrr(), bean.getBmp(), 9, bean.getImg(), showAddImg);
        holder.mGridView.setAdapter(holder.adapter);
        UIUtils.updateGridViewLayoutParams(holder.mGridView, 3);
        //点击最后一格时区分是添加图片还是查看图片
        holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With all three lists empty, any tap means "add" when adding is allowed and
                // "view" otherwise. If the lists are not empty, the cell just past the last drr
                // entry is the add cell; for example, with 2 drr entries, a tap on i=2 calls
                // onClickAdd(position) and taps on 0 or 1 call onClickPic.
                if (bean.getImg().size() == 0 && bean.getDrr().size() == 0 && bean.getBmp().size() == 0) {
                    if (!showAddImg) {
                        listener.onClickPic(position, i);
                    } else {
                        listener.onClickAdd(position);
                    }

                } else {
                    if (i == bean.getDrr().size()) {
                        if (!showAddImg) {
                            listener.onClickPic(position, i);
                        } else {
                            listener.onClickAdd(position);
                        }
                    } else
                        listener.onClickPic(position, i);
                }
            }
        });
        holder.btn_step_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickDelStep(position);
                }
            }
        });

        holder.tv_area_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                // This records where the edit started so the cursor can be put back after the next
                // rebind.
                selectIndex = start;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the row just past the end appends its text; for example, with 2 saved
                // entries, an edit in row 2 adds index 2, and rows already covered are
                // overwritten.
                if (position == textData.size()) {
                    textData.add(position, editable.toString());
                } else {
                    textData.set(position, editable.toString());
                }
            }
        });
        //恢复该步骤已输入的文字
        if (position < textData.size() && textData.get(position) != null) {
            // The setText below fires the watcher, which sets selectIndex to the start offset of
            // that change (0 for a full replace), so the earlier value is saved and put back to
            // place the cursor where the user was typing.
            int savedIndex = selectIndex;
            holder.tv_area_number.setText(textData.get(position));
            selectIndex = savedIndex;
            // The field becomes editable again unless the row is read-only, which needs a demand
            // id and showAddImg false.
            if (demandid == null || showAddImg) {
                holder.tv_area_number.setFocusable(true);
                holder.tv_area_number.setFocusableInTouchMode(true);
                holder.tv_area_number.requestFocus();
            }
            // The cursor goes to the saved offset, capped at the text length; for example, offset
            // 7 on a 5-character text places it at 5, and 0 leaves the default cursor.
            if (selectIndex > 0)
                holder.tv_area_number.setSelection(Math.min(selectIndex, holder.tv_area_number.getText().length()));

        }


        return convertView;
    }

    /**
     * Callbacks for a step row: onClickPic receives the step position and the tapped cell index,
     * and onClickAdd and onClickDelStep receive the step position.
     */
    public interface OnClickNodeImgsListener {

        void onClickPic(int posNode, int pos);

        void onClickAdd(int pos);

        void onClickDelStep(int pos);


    }

    /**
     * Each row's views plus the picture adapter built for that row's grid in getView.
     */
    static class ViewHolder {
        @Bind(R.id.nsg_require_step_photo)
        NoScrollGridView mGridView;
        @Bind(R.id.tv_require_stepCount)
        TextView tv_require_stepCount;
        @Bind(R.id.btn_step_delete)
        Button btn_step_delete;
        @Bind(R.id.tv_area_number)
        EditText tv_area_number;
        @Bind(R.id.tv_sterImgHint)
        TextView tv_sterImgHint;
        ReleasePictureAdapter adapter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
