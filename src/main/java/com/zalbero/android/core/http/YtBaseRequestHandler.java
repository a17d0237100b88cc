/*
 * Common base for this app's request handlers. After the base class has handled an HTTP error, it
 * reports the error to Umeng analytics as an ON_HTTP_REQUEST_ERROR event, unless the code is 0 or
 * one of five listed codes. It also holds paramType, which YtRequestHandler passes as the
 * request's method code.
 */
package com.zalbero.android.core.http;

import android.os.Handler;
import android.text.TextUtils;

import com.zalbero.android.base.http.HttpErrorCodeDef;
import com.zalbero.android.base.http.handler.BaseRequestHandler;
import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.http.model.HttpRequest;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.YtCoreApplication;
import com.zalbero.android.net.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class YtBaseRequestHandler<T> extends BaseRequestHandler<T> {
    /**
     * Defaults to 0; change it with setParamType before the request is built.
     */
    protected int paramType = 0;

    public YtBaseRequestHandler(Handler handler, IHttpResponseListener<T> httpResponseListener) {
        super(handler, httpResponseListener);
    }

    @Override
    protected void onHttpError(HttpRequest request, int errorCode, String errorMsg) {
        // The superclass runs first, so reporting only adds to its handling.
        super.onHttpError(request, errorCode, errorMsg);
        switch (errorCode) {
            case 0:
            case HttpErrorCodeDef.ERROR_NOT_LOGINED:
            case HttpErrorCodeDef.ERROR_OTHER_EXCEPTION:
            case HttpErrorCodeDef.ERROR_NO_NETWORK:
            case HttpErrorCodeDef.ERROR_READ_LOCAL_FILE_ERROR:
            case HttpErrorCodeDef.ERROR_WRITE_DATA_TO_LOCAL_CACHE:
                // 不统计的错误信息
                break;
            default: {
                try {
                    // Event attributes: URL only when a request is present, STATUS always, MSG
                    // only when non-empty, and the client IP.
                    HashMap<String, String> map = new HashMap<String, String>();
                    if (request != null) {
                        map.put("URL", request.getUrl());
                    }
                    map.put("STATUS", Integer.toString(errorCode));
                    if (!TextUtils.isEmpty(errorMsg)) {
                        map.put("MSG", errorMsg);
                    }
                    //加ip
                    map.put("ip", NetworkUtil.getClientIp());
                    MobclickAgent.onEvent(YtCoreApplication.getApplication(), "ON_HTTP_REQUEST_ERROR", map);
                } catch (Exception e) {
                    Log.e(TAG, "MobclickAgent.onEvent Exception", e);
                }
            }
            break;
        }
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }
}
