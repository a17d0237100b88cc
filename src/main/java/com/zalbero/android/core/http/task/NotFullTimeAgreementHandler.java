/*
 * Fetches the h5.hetong page for one user and delivers the response body as a UTF-8 string rather
 * than JSON. getHttpRequest builds the request itself: the base URL plus path, then one
 * HttpParameter per key of the JSON from getParamJSONObiect, which here holds only user_id. It
 * adds the header map, priority, cache path and retry count from the getters below. The build
 * steps match FullTimeAgreementHandler; besides the path, the one difference is the user_id
 * parameter.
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

public class NotFullTimeAgreementHandler extends YtBaseRequestHandler<String> {

    private final String URL = "api.php?m=h5.hetong";
    private String user_id;

    public NotFullTimeAgreementHandler(String user_id, IHttpResponseListener<String> httpResponseListener) {
        super(null, httpResponseListener);
        this.user_id = user_id;
    }

    protected JSONObject getParamJSONObiect() {
        // With a null user_id, org.json drops the key, leaving no parameters. A failing put is
        // logged and the object is still returned.
        JSONObject param = new JSONObject();
        try {
            param.put("user_id", user_id);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;
    }

    protected Map<String, String> getRequestProperties() {
        return null;
    }

    @Override
    protected HttpRequest getHttpRequest() {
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
        // A null result is treated as having no parameters.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        Log.i(TAG, "getHttpRequest()::jsonObject=========%s", jsonObject);
        // For example, {"user_id":"42"} becomes a single HttpParameter("user_id", "42"). Empty
        // keys are skipped, and a JSONException stops the loop but keeps the earlier entries.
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
        // paramType comes from the base class and is passed through unchanged.
        return new HttpRequest(url, paramType, requestParameters, requestProperties, priority, cacheFilePath, retry);
    }

    @Override
    protected String handleData(byte[] data, String mimeType) throws Exception {
        // The body is decoded as UTF-8 whatever the mime type says.
        return new String(data, "UTF-8");
    }

    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    protected String getRequestPath() {
        return URL;
    }

    protected String getCacheFilePath() {
        // No cache file path is given to the request.
        return null;
    }

    protected int getRetry() {
        return 3;
    }

    protected int getPriority() {
        return 10;
    }
}
