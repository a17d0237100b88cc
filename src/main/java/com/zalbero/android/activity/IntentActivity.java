/*
 * Single-field editor whose behaviour depends on the "name" extra, which becomes the title, the
 * hint and the key for input limits and for validation on confirm. OnActCreate sets up the
 * EditText for that field. Tapping the title bar's right text reaches OnViewClick, which validates
 * the entry and returns it with RESULT_OK on the intent that started this activity. getIntentData
 * must run before name is read.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class IntentActivity extends BaseActivity {

    private EaseTitleBar titleBar;
    private String name;
    private EditText edit;
    private Intent intent;
    /**
     * Notice row that is made visible only when the field is 学历.
     */
    private RelativeLayout xueli_tishi_rly;

    @Override
    public int getLayout() {
        return R.layout.activity_intent;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar = (EaseTitleBar) findViewById(R.id.intent_titlebar);
        xueli_tishi_rly = (RelativeLayout) findViewById(R.id.intent_xueli_rly);
        getIntentData();
        titleBar.setTitle(name);
        titleBar.leftBack(this);
        titleBar.setRightText("确认");
        titleBar.setRightTextClickListener(this);
        edit = (EditText) findViewById(R.id.intent_ed);
        edit.setHint("请输入" + name);
        if (name.equals("学历")) {
            edit.setHint("请输入学历");
            xueli_tishi_rly.setVisibility(View.VISIBLE);
        }
        // Caps 身份证号 input at 18 characters, the longest form dealCode accepts.
        if (name.equals("身份证号")) edit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(18)});
        if (getIntent().getStringExtra("content") != null && !TextUtils.isEmpty(getIntent().getStringExtra("content"))) {
            edit.setText(getIntent().getStringExtra("content"));
        }
        // setFilters replaces the whole filter list, so limits set earlier do not stack with
        // these. For 身高 and 电话, input is digits only; 身高 is at most 3 long.
        if (name.equals("身高") || name.equals("电话")) {
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (name.equals("身高")) edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        }
        if (name.equals("姓名") || name.equals("负责人姓名")) {
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
    }

    private void getIntentData() {
        intent = getIntent();
        name = intent.getStringExtra("name");
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            // Only the title bar's right text is handled here; setRightTextClickListener(this)
            // routes it to this method.
            case R.id.right_Text_layout:

                // Checks the raw text, so input made only of spaces counts as filled in.
                if (!TextUtils.isEmpty(edit.getText().toString())) {

                    if (name.equals("身份证号")) {
                        if (!dealCode(edit.getText().toString())) {
                            showToast("身份证号码格式不正确");
                            // This break leaves the switch, so the activity stays open and sets no
                            // result.
                            break;
                        }
                    }
                    // Maps the entered degree to the code returned as "type": 研究生 2, 本科 3, 专科 4,
                    // 高中 5, 中专 6, 初中 7, 小学 8. Any other wording is rejected with a toast.
                    if (name.equals("学历")) {
                        if (edit.getText().toString().equals("研究生")) {
                            intent.putExtra("type", "2");
                        } else if (edit.getText().toString().equals("本科")) {
                            intent.putExtra("type", "3");
                        } else if (edit.getText().toString().equals("专科")) {
                            intent.putExtra("type", "4");
                        } else if (edit.getText().toString().equals("高中")) {
                            intent.putExtra("type", "5");
                        } else if (edit.getText().toString().equals("中专")) {
                            intent.putExtra("type", "6");
                        } else if (edit.getText().toString().equals("初中")) {
                            intent.putExtra("type", "7");
                        } else if (edit.getText().toString().equals("小学")) {
                            intent.putExtra("type", "8");
                        } else {
                            showToast("请按要求填写学历");
                            break;
                        }

                    }
                    // The result reuses the intent this activity was started with. The caller
                    // therefore also gets back the extras it sent, such as "content", alongside
                    // the new "name" and, for 学历, "type".
                    intent.putExtra("name", edit.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                } else {
                    showToast("输入内容为空");
                }
                break;

        }
    }

    private void upLoading() {
    }

    /**
     * String.matches must match the whole string, so this accepts exactly 18 digits, 15 digits, or
     * 17 digits followed by an uppercase X. For example, 12345678901234567X passes, but the same
     * number ending in a lowercase x does not.
     */
    private boolean dealCode(String code){//身份证
        String reg = "^[0-9]{18}|[0-9]{15}|[0-9]{17}[X]{1}$";
        return code.matches(reg);
    }
}
