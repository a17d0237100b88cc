package com.zalbero.android.base.http.listener;

import com.zalbero.android.base.http.handler.BaseRequestHandler;

/**
 * A response listener that only has to implement onResult; progress and cancel do nothing unless
 * overridden.
 */
public abstract class HandyHttpResponseListener<T> implements IHttpResponseListener<T> {

    @Override
    public void onProgress(BaseRequestHandler<T> handler, int count, int current) {
    }

    @Override
    public void onCancel(BaseRequestHandler<T> handler) {
    }
}
