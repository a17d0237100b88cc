/*
 * Lets the user edit a project-requirements text passed in through the intent and send the edited
 * text back to the caller. The text arrives and leaves under the same "projectrequirements" extra
 * key, so the calling screen reads the result with the key it sent.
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

public class ProjectRequireActivity extends BaseActivity{

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.et_shop_name)
    EditText etShopName;
    private String shopName;
    @Override
    public int getLayout() {
        return R.layout.activity_project_requirements;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Binding must run first: titleBar and etShopName stay null until it does.
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("项目执行要求");
        titleBar.setRightText("确认");
        shopName = getIntent().getStringExtra("projectrequirements");
        etShopName.setText(shopName);
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply intent carries only the edited text, taken from the field at the
                // moment of the tap.
                Intent intent = new Intent();
                intent.putExtra("projectrequirements",etShopName.getText().toString());
                // Within this class, a result is set only here, on the confirm tap, and it is
                // always RESULT_OK.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void OnViewClick(View view) {

    }


}
