/*
 * Loads the full-time agreement page from the h5.agreement action and delivers the raw response
 * body as a UTF-8 string instead of JSON. getHttpRequest assembles the request by hand: it joins
 * the base URL and path and turns every key of the JSON from getParamJSONObiect into an
 * HttpParameter. It takes headers, priority, cache path and retry count from the small getters
 * below. Because getParamJSONObiect returns null, the parameter list always ends up empty.
 */
package com.zalbero.android.core.http.task;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.http.model.HttpParameter;
import com.zalbero.android.base.http.model.HttpRequest;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtBaseRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FullTimeAgreementHandler extends YtBaseRequestHandler<String> {

    private final String URL = "api.php?m=h5.agreement";

    public FullTimeAgreementHandler(
            IHttpResponseListener<String> httpResponseListener) {
        super(null, httpResponseListener);
    }

    protected JSONObject getParamJSONObiect() {
        // No parameters: getHttpRequest swaps this null for an empty JSONObject.
        return null;
    }

    protected Map<String, String> getRequestProperties() {
        return null;
    }

    @Override
    protected HttpRequest getHttpRequest() {
        // For example, a non-empty path gives BASE_URL + "/" + "api.php?m=h5.agreement"; an empty
        // or null path leaves the base URL on its own.
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(getServiceBaseUrl());
        String path = getRequestPath();
        if (!TextUtils.isEmpty(path)) {
            urlBuffer.append("/");
            urlBuffer.append(path);
        }
        List<HttpParameter> requestParameters = new ArrayList<HttpParameter>();
        Map<String, String> requestProperties = getRequestProperties();
        int priority = getPriority();
        String cacheFilePath = getCacheFilePath();
        int retry = getRetry();
        JSONObject jsonObject = getParamJSONObiect();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        Log.i(TAG, "getHttpRequest()::jsonObject=========%s", jsonObject);
        // Each non-empty key becomes one HttpParameter holding its raw value. A JSONException ends
        // the loop but keeps the parameters added before it.
        Iterator<String> ite = jsonObject.keys();
        if (ite != null) {
            try {
                while (ite.hasNext()) {
                    String key = ite.next();
                    if (!TextUtils.isEmpty(key)) {
                        HttpParameter param = new HttpParameter(key, jsonObject.get(key));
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
    protected String handleData(byte[] data, String mimeType) throws Exception {
        // The mime type is ignored; the bytes are always decoded as UTF-8.
        return new String(data, "UTF-8");
    }

    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    protected String getRequestPath() {
        return URL;
    }

    protected String getCacheFilePath() {
        return null;
    }

    protected int getRetry() {
        // Three retries and priority 10 are passed straight into the HttpRequest constructor.
        return 3;
    }

    protected int getPriority() {
        return 10;
    }
}
