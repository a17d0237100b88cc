/*
 * Callback contract for an HTTP request handler: it reports the final result or error, transfer
 * progress, and cancellation.
 */
package com.zalbero.android.base.http.listener;

import com.zalbero.android.base.http.handler.BaseRequestHandler;

public interface IHttpResponseListener<T> {
	void onResult(BaseRequestHandler<T> handler, int errorCode, String errorMsg, T result);

	void onProgress(BaseRequestHandler<T> handler, final int count, final int current);

	void onCancel(BaseRequestHandler<T> handler);

}
