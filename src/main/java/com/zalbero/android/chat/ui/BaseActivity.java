package com.zalbero.android.chat.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

/**
 * Base of the chat screens that set their own content view (unlike base.BaseActivity): no title
 * bar, and back(View), the onClick of their back button, closes the screen.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    public void back(View view) {
        finish();
    }
}
