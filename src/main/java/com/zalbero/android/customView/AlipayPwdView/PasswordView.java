/*
 * A LinearLayout that inflates its own layout, then builds six digit boxes and a twelve-key pad in
 * code. Every enabled key calls onKey, which edits the shared StringBuilder and redraws the boxes
 * through showBoxes. The boxes only ever show a dot for each digit entered, never the digit
 * itself. The owner reads the digits with getStrPassword and resets them with clearpwd. It gets
 * the cancel image view to attach its own listener.
 */
package com.zalbero.android.customView.AlipayPwdView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.android.yituiyun.R;

/**
 * 六位数字支付密码输入框, 自带数字键盘. 输满六位时回调inputFinish, 点"忘记密码"回调forgetPwd.
 */
public class PasswordView extends LinearLayout {

    private static final int PWD_LENGTH = 6;
    private static final String KEY_DELETE = "删除";
    /**
     * Laid out three per row in this order: 1 2 3, 4 5 6, 7 8 9, then a disabled blank, 0 and the
     * delete key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", KEY_DELETE};

    /**
     * The digits entered so far, never more than PWD_LENGTH; it is the only state that showBoxes
     * and getStrPassword read.
     */
    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[PWD_LENGTH];
    private ImageView cancelImageView;
    private TextView tvHintPsw;
    private OnPasswordInputFinish onPasswordInputFinish;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_password_view, this);
        cancelImageView = (ImageView) findViewById(R.id.pwd_cancel);
        tvHintPsw = (TextView) findViewById(R.id.pwd_hint);
        findViewById(R.id.pwd_forget).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setOnFinishInput has been called does nothing.
                if (onPasswordInputFinish != null) {
                    onPasswordInputFinish.forgetPwd();
                }
            }
        });

        LinearLayout boxLayout = (LinearLayout) findViewById(R.id.pwd_boxes);
        for (int i = 0; i < PWD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(getResources().getColor(R.color.c313131));
            box.setBackgroundResource(R.drawable.views_pwd_box);
            // Width 0 with weight 1 gives each of the six boxes an equal share of the row's width.
            boxLayout.addView(box, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            boxes[i] = box;
        }

        LinearLayout keypad = (LinearLayout) findViewById(R.id.pwd_keypad);
        // 52dp converted to pixels for the screen density, e.g. 156 px at density 3.0.
        int keyHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at i = 0, 3, 6 and 9, giving four rows of three; row is set at i =
            // 0, so it is never null when a button is added.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                keypad.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
            }
            // Copied to a final local so that each click listener captures its own key.
            final String key = KEYS[i];
            Button button = new Button(context);
            button.setText(key);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            button.setTextColor(getResources().getColor(R.color.c313131));
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(1, 1, 1, 0);
            // The empty key is the blank slot: disabled, with no listener and only a background
            // color.
            if (key.length() == 0) {
                button.setEnabled(false);
                button.setBackgroundColor(getResources().getColor(R.color.views_pwd_keypad_bg));
            } else {
                button.setBackgroundResource(R.drawable.views_pwd_key);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
            }
            row.addView(button, lp);
        }
    }

    private void onKey(String key) {
        // Delete on an empty password does nothing and never notifies the listener.
        if (KEY_DELETE.equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
                showBoxes();
            }
            return;
        }
        // Digits past the sixth are ignored, so a seventh tap neither changes the password nor
        // fires the callback again.
        if (password.length() >= PWD_LENGTH) {
            return;
        }
        password.append(key);
        showBoxes();
        // Fires only when the length reaches six; deleting one digit and typing another fires it a
        // second time.
        if (password.length() == PWD_LENGTH && onPasswordInputFinish != null) {
            onPasswordInputFinish.inputFinish();
        }
    }

    private void showBoxes() {
        for (int i = 0; i < PWD_LENGTH; i++) {
            // Boxes below the current length show a dot: with 2 digits entered, boxes 0 and 1 are
            // filled and boxes 2 to 5 are blank.
            boxes[i].setText(i < password.length() ? "●" : "");
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
    }

    public String getStrPassword() {
        return password.toString();
    }

    public void clearpwd() {
        // setLength(0) empties the builder in place, and the redraw that follows clears the dots
        // as well.
        password.setLength(0);
        showBoxes();
    }

    public ImageView getCancelImageView() {
        return cancelImageView;
    }

    public void setTvHintPsw(String hint) {
        tvHintPsw.setText(hint);
    }
}
