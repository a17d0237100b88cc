/*
 * Generic text-entry screen driven by Intent extras. wordtype labels the field, and wordcontent
 * pre-fills it. position is echoed back unchanged so the caller can tell which item was edited.
 * Tapping the title bar's right text returns the entered text and that position with result code
 * 2001.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

/**
 * 公共输入、编辑界面
 */
public class CommonEditActivity extends BaseActivity {
	@Bind(R.id.title_bar) EaseTitleBar titleBar;
	@Bind(R.id.et_shop_name) EditText etShopName;
	@Bind(R.id.tv_textTitle_edit) TextView textTitle;
	private String wordType;
	private String wordContent;
	private int position;

	@Override public int getLayout() {
		return R.layout.activity_common_edit;
	}

	@Override public void OnActCreate(Bundle savedInstanceState) {
		ButterKnife.bind(this);
		wordType = getIntent().getStringExtra("wordtype");
		wordContent = getIntent().getStringExtra("wordcontent");
		// Defaults to -1 when the caller sends no position. The same value is returned on confirm.
		position = getIntent().getIntExtra("position", -1);

		titleBar.leftBack(this);
		titleBar.setTitle("文字描述");
		textTitle.setText(wordType == null ? "" : wordType);
		// With no existing content, the field shows a prompt hint instead of text. With existing
		// content, that text is placed in the field for editing.
		if (wordContent == null) {
			etShopName.setHint("请输入" + wordType);
		} else {
			etShopName.setText(wordContent);
		}
		titleBar.setRightText("确认");
		// Confirm is the only path that sets a result here. It sends the current text, empty if
		// nothing was typed, together with the original position.
		titleBar.setRightTextClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("wordcontent", etShopName.getText().toString());
				intent.putExtra("position", position);
				setResult(2001, intent);
				finish();
			}
		});
	}

	@Override public void OnViewClick(View v) {

	}
}
