/*
 * Logs in to the Hyphenate chat server and reports the outcome through a caller-supplied
 * MyLoginCallBack. loginChat stores the callback in a field before starting the login, so the SDK
 * callbacks can reach it. A second call on the same instance replaces that callback. The local
 * chat database is closed and the current user name is set before the login request.
 */
package com.zalbero.android.chat.utils;

import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.chat.db.DemoDBManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class ChatLoginUtils {

    private void loginhuanxin(final String hxid, final String hxpwd) {
        // 调用sdk登陆方法登陆聊天服务器
        DemoDBManager.getInstance().closeDB();
        DemoHelper.getInstance().setCurrentUserName(hxid);
        final long start = System.currentTimeMillis();
        EMClient.getInstance().login(hxid, hxpwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 登陆成功，加载群组和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                callBack.onSuccesses();

            }

            @Override
            public void onProgress(int progress, String status) {
                callBack.onProgres();
            }

            @Override
            public void onError(int code, final String error) {
                // 登陆失败
                callBack.onFailer();
            }
        });
    }

    private MyLoginCallBack callBack;

    public void loginChat(String username, String password, MyLoginCallBack callBack) {
        this.callBack = callBack;
        loginhuanxin(username, password);
    }


    public interface MyLoginCallBack {

        void onSuccesses();

        void onProgres();

        void onFailer();
    }


}
