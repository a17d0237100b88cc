/*
 * Shows the name and avatar of an account from a third-party login and lets the user either
 * register a new account or bind to an existing one. The id, nickname and avatar arrive as intent
 * extras in OnActCreate and are kept in fields. OnViewClick passes them on to the screen chosen by
 * the clicked button.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.utils.StatusUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

/**
 * 第三方登陆界面
 */

public class ThirdLoginActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.activity_third_login_circleImageView)
    CircleImageView civ_portrait;
    @Bind(R.id.activity_third_login_textView_nickName)
    TextView tv_nickname;
    @Bind(R.id.activity_third_login_button_register)  //注册账号
            Button bt_register;
    @Bind(R.id.activity_third_login_button_bind)  //绑定账号
            Button bt_bind;

    /**
     * A fresh Intent is built on every click, so extras from an earlier click never carry over.
     */
    private Intent intent;
    private String id,nickname,avatar;

    @Override
    public int getLayout() {
        return R.layout.activity_third_login;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The status bar colour is only set on API level 21 or newer.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusUtils.setWindowStatusBarColor(ThirdLoginActivity.this,R.color.titlebar_bg_white);
        }
        // The title bar is restyled with a white background, the red back icon and blue title
        // text.
        titleBar.setLeftImageResource(R.drawable.back_red);
        titleBar.leftBack(this);
        titleBar.setBackgroundColor(UIUtils.getColor(R.color.titlebar_bg_white));
        titleBar.setTitleColor(com.easemob.redpacketui.R.color.text_blue);

        id=getIntent().getStringExtra("id");
        nickname=getIntent().getStringExtra("nickname");
        avatar=getIntent().getStringExtra("avatar");

        bt_register.setOnClickListener(this);
        bt_bind.setOnClickListener(this);

        // Loads the avatar URL into the round portrait without a fade animation and shows
        // default_head if the load fails.
        Glide.with(YtApplication.getInstance())
                .load(avatar)
                .dontAnimate()
                .error(R.drawable.default_head)
                .into(civ_portrait);
        tv_nickname.setText("亲爱的微信会员："+nickname);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.activity_third_login_button_register:
                // Registration receives all three extras, while binding below receives only id.
                intent=new Intent(ThirdLoginActivity.this, UserTypeSelectActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("nickname",nickname);
                intent.putExtra("avatar",avatar);
                startActivity(intent);
                break;
            case R.id.activity_third_login_button_bind:
                intent=new Intent(ThirdLoginActivity.this,BindActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
        }
    }
}
