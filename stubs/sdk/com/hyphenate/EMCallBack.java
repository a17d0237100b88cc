/*
 * Stand-in for the Hyphenate chat SDK's EMCallBack: the result of a call that the SDK completes on its own
 * worker thread (login, logout, a message sent). Callers post to the UI thread themselves.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
