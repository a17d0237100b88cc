/*
 * Lets the user edit a project name and returns it to the caller. The name arrives in the
 * projectname extra and is prefilled into the text field. Tapping the title bar's right-hand
 * confirm text returns the edited text under the same key with RESULT_OK.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class ProjectNameActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.et_shop_name)
    EditText etShopName;

    private String shopName;

    @Override
    public int getLayout() {
        return R.layout.activity_project_name;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("项目名称");
        titleBar.setRightText("确认");
        shopName = getIntent().getStringExtra("projectname");
        etShopName.setText(shopName);
        titleBar.setRightTextClickListener(new View.OnClickListener() {
        @Override
                public void onClick(View view) {
                    // The text goes back exactly as typed, with no check, so an empty field
                    // returns an empty string.
                    Intent intent = new Intent();
                    intent.putExtra("projectname", etShopName.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
        });
    }

    /**
     * No views register this activity as their click listener, so the handler is left empty.
     */
    @Override
    public void OnViewClick(View v) {

    }
}
