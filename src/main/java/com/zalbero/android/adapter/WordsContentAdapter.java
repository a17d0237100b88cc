/*
 * Shows name and value rows for WordsContentBean items, editable unless the adapter was built with
 * activityName "detail". Each getView inflates a fresh row and labels it with the item's Chinese
 * name. It fills in the value or a hint, and in edit mode a TextWatcher writes every change
 * straight back into the bean. index records the row last touched, so after a redraw that row's
 * field regains focus with the cursor at the end.
 */
package com.zalbero.android.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.core.model.task.WordsContentBean;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

public class WordsContentAdapter extends BaseAdapter {
	private List<WordsContentBean> list = new ArrayList<WordsContentBean>();
	private ViewHolder holder;
	/**
	 * -1 means no field has been touched yet.
	 */
	int index = -1;//当前获取焦点的EditView位置

	private String activityName;
	public WordsContentAdapter(String activityName) {
		this.activityName = activityName;
	}

	public void setList(List<WordsContentBean> list) {
		this.list = list;
		notifyDataSetChanged();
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
		// convertView is never reused, so each bound row gets a fresh EditText carrying only one
		// TextWatcher.
		view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_words_content, null);
		holder = new ViewHolder(view);
		// Returns false so the touch still reaches the EditText and focuses it normally.
		holder.tvWordsContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				index = position;
				return false;
			}
		});
		view.setTag(holder);
		holder = (ViewHolder) view.getTag();
		holder.tvWordsType.setText(list.get(position).getName_zh() + "：");
		// A non-empty value is shown as text; otherwise a null value gets a hint built from the
		// prompt plus the name, and any other value is set as text.
		if (!StringUtils.isEmpty(list.get(position).getValue())) {
			holder.tvWordsContent.setText(list.get(position).getValue());
		} else {
			if (list.get(position).getValue() == null) {
				holder.tvWordsContent.setHint("请输入" + list.get(position).getName_zh());
			} else {
				holder.tvWordsContent.setText(list.get(position).getValue());
			}
		}

		// "detail" makes the field read-only by removing focusability; no TextWatcher is attached.
		if ("detail".equals(activityName)){
			holder.tvWordsContent.setFocusable(false);
			holder.tvWordsContent.setFocusableInTouchMode(false);
		}else{
			holder.tvWordsContent.setTag(position);
			holder.tvWordsContent.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Writes into the bean at the captured position, which lives in the list
					// passed to setList, so the caller sees the edits.
					list.get(position).setValue(s.toString());
				}
			});
			// 判断是否是当前获取焦点的EditView
			if (index == position && index != -1) {
				// 获取焦点且设置光标的位置于文本之后
				holder.tvWordsContent.requestFocus();
				// Places the cursor after the existing text when focus is restored.
				holder.tvWordsContent.setSelection(holder.tvWordsContent.getText().toString().length());
			}
		}
		return view;
	}

	static class ViewHolder {
		@Bind(R.id.tv_words_type)
		TextView tvWordsType;
		@Bind(R.id.tv_words_content)
		EditText tvWordsContent;
			ViewHolder(View view){
				ButterKnife.bind(this, view);
			}
	}
}
