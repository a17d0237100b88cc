package com.zalbero.android.base.http.handler;

import android.os.Handler;
import android.os.Looper;

import com.zalbero.android.base.http.HttpErrorCodeDef;
import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.http.model.HttpRequest;
import com.zalbero.android.base.util.Log;

/**
 * Base of every request handler. A subclass describes the request (getHttpRequest) and turns the
 * response body into T (handleData); HttpRequestManager sends it on a worker thread. The listener
 * is called through the given Handler, or on the main thread when it is null: onResult with code
 * 0 and handleData's result on success, or with an HttpErrorCodeDef code (or the HTTP status)
 * and null through onHttpError on failure.
 */
public abstract class BaseRequestHandler<T> {
    protected final String TAG = getClass().getSimpleName();

    private final Handler mCallbackHandler;
    private final IHttpResponseListener<T> mResponseListener;

    public BaseRequestHandler(Handler handler, IHttpResponseListener<T> httpResponseListener) {
        this.mCallbackHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.mResponseListener = httpResponseListener;
    }

    protected abstract HttpRequest getHttpRequest();

    protected abstract T handleData(byte[] data, String mimeType) throws Exception;

    /**
     * Reports a failure to the listener. The request may be null.
     */
    protected void onHttpError(HttpRequest request, final int errorCode, final String errorMsg) {
        Log.i(TAG, "onHttpError code=" + errorCode + ", msg=" + errorMsg);
        if (mResponseListener == null) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                mResponseListener.onResult(BaseRequestHandler.this, errorCode, errorMsg, null);
            }
        });
    }

    /**
     * Called by HttpRequestManager when the request is queued.
     */
    public HttpRequest buildHttpRequest() {
        return getHttpRequest();
    }

    /**
     * Called by HttpRequestManager on its worker thread with the response body.
     */
    public void deliverResponse(HttpRequest request, byte[] data, String mimeType, final String msg) {
        final T result;
        try {
            result = handleData(data, mimeType);
        } catch (Exception e) {
            Log.e(TAG, "handleData exception", e);
            onHttpError(request, HttpErrorCodeDef.ERROR_HANDLE_DATA_ERROR, e.getMessage());
            return;
        }
        if (mResponseListener == null) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                mResponseListener.onResult(BaseRequestHandler.this, 0, msg, result);
            }
        });
    }

    /**
     * Called by HttpRequestManager on its worker thread when the request failed.
     */
    public void deliverError(HttpRequest request, int errorCode, String errorMsg) {
        onHttpError(request, errorCode, errorMsg);
    }

    /**
     * Called by HttpRequestManager while a body is saved to the cache file: count is the whole
     * size in bytes (-1 when the server did not say), current the bytes saved so far.
     */
    public void deliverProgress(final int count, final int current) {
        if (mResponseListener == null) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                mResponseListener.onProgress(BaseRequestHandler.this, count, current);
            }
        });
    }
}
