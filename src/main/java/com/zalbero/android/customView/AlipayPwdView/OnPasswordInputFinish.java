/*
 * Callbacks for finished password entry and a forgotten-password request.
 */
package com.zalbero.android.customView.AlipayPwdView;

public interface OnPasswordInputFinish {
    void inputFinish();
    void forgetPwd();
}
