/*
 * Template for requests whose parameters come from a JSON object and whose replies are JSON
 * objects. getHttpRequest joins getServiceBaseUrl and getRequestPath into the URL and turns each
 * top-level key of getParamJSONObiect into one HttpParameter. It then adds the headers, priority,
 * cache path and retry count from the hook methods, with paramType as the method code. handleData
 * decodes the reply as UTF-8, parses it as a JSONObject and returns whatever parseJSONBody makes
 * of it.
 */
package com.zalbero.android.core.http;

import android.os.Handler;
import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.http.model.HttpParameter;
import com.zalbero.android.base.http.model.HttpRequest;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.ManagerProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：BF 用于封装请求json数据的request
 */
public abstract class YtRequestHandler<T> extends YtBaseRequestHandler<T> {

    public YtRequestHandler(Handler handler, IHttpResponseListener<T> httpResponseListener) {
        super(handler, httpResponseListener);
    }

    protected abstract String getServiceBaseUrl();

    /**
     * Read once per instance when field initializers run, right after the superclass constructor,
     * so later login changes are not reflected.
     */
    private int loginStatus = ManagerProxy.getManager(IAccountManager.class).getLoginStatus();

    @Override
    protected HttpRequest getHttpRequest() {

        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(getServiceBaseUrl());

        String path = getRequestPath();
        if (!TextUtils.isEmpty(path)) {
            urlBuffer.append("/" + path);
        }


        List<HttpParameter> requestParameters = new ArrayList<HttpParameter>();
        Map<String, String> requestProperties = getRequestProperties();
        int priority = getPriority();
        String cacheFilePath = getCacheFilePath();
        int retry = getRetry();

        // 获取自定义参数
        JSONObject jsonObject = getParamJSONObiect();
        // A null object is treated as no parameters rather than failing.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        Log.i(TAG, "getHttpRequest()::jsonObject=========%s", jsonObject);

        Iterator<String> ite = jsonObject.keys();
        String key;
        HttpParameter param;

        if (ite != null) {
            try {
                // Keys come in the JSONObject's own iteration order. Empty keys are skipped, and
                // each value, nested objects included, is passed on as is. A JSONException ends
                // the loop but keeps the parameters added before it.
                while (ite.hasNext()) {
                    key = ite.next();
                    if (!TextUtils.isEmpty(key)) {
                        param = new HttpParameter(key, jsonObject.get(key));
                        requestParameters.add(param);
                    }
                }
            } catch (JSONException e) {
                Log.i(TAG, "json parameter exception:" + e.getMessage());
            }
        }

        String url = urlBuffer.toString();

        return new HttpRequest(url, paramType, requestParameters, requestProperties, priority, cacheFilePath, retry);
    }

    @Override
    protected T handleData(byte[] data, String mimeType) throws Exception {
        String str = new String(data, "UTF-8");
        Log.d(TAG, str);
        // A reply that is not a JSON object makes this constructor throw JSONException, which
        // propagates out of handleData.
        JSONObject body = new JSONObject(str);

        return parseJSONBody(body);
    }

    protected int getPriority() {
        return 10;
    }

    protected int getRetry() {
        return 3;
    }

    /**
     * 获取路径
     */
    protected abstract String getRequestPath();

    /**
     * 获取自定义参数
     */
    protected abstract JSONObject getParamJSONObiect();

    protected abstract Map<String, String> getRequestProperties();

    protected abstract T parseJSONBody(JSONObject body) throws JSONException;

    protected String getCacheFilePath() {
        return null;
    }
}
