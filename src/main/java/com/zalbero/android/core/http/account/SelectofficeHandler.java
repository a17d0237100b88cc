/*
 * Builds a location request against a fixed map geocoder URL and returns the response body as a
 * String. getHttpRequest gathers every part through the overridable hooks below (base URL, path,
 * parameters, headers, priority, cache path, retry), so a subclass changes the request by
 * overriding them. The coordinates go between the base URL and the path, and the response bytes
 * are decoded as UTF-8 without JSON parsing.
 */
package com.zalbero.android.core.http.account;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.http.model.HttpParameter;
import com.zalbero.android.base.http.model.HttpRequest;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtBaseRequestHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectofficeHandler extends YtBaseRequestHandler<String> {

    /**
     * Set only by the constructor and read only when the URL is built; a value of exactly 0 in
     * either one counts as no location.
     */
    private double latitude;
    private double longitude;

    public SelectofficeHandler(double latitude, double longitude, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    // Reverse geocoding request: base url + "latitude,longitude" + request path
    @Override
    protected HttpRequest getHttpRequest() {

        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(getServiceBaseUrl());

        String path = getRequestPath();

        // Both coordinates must be non-zero: for 30.5 and 114.3 the URL becomes base +
        // "30.5,114.3" + path, but if either is 0 the URL is only the base URL, ending at
        // location= with no path.
        if (latitude != 0 && longitude != 0) {
            urlBuffer.append(latitude + "," + longitude);
            urlBuffer.append(path);
        }

        List<HttpParameter> requestParameters = new ArrayList<HttpParameter>();
        Map<String, String> requestProperties = getRequestProperties();
        int priority = getPriority();
        String cacheFilePath = getCacheFilePath();
        int retry = getRetry();

        // This is an overridable hook; a null return becomes an empty object, and with the default
        // empty object no parameters are added.
        JSONObject jsonObject = getParamJSONObiect();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        Log.i(TAG, "getHttpRequest()::jsonObject=========%s", jsonObject);
        Iterator<String> ite = jsonObject.keys();
        if (ite != null) {
            try {
                while (ite.hasNext()) {
                    String key = ite.next();
                    // Empty keys are skipped.
                    if (!TextUtils.isEmpty(key)) {
                        HttpParameter param = new HttpParameter(key, jsonObject.get(key));
                        requestParameters.add(param);
                    }
                }
            } catch (JSONException e) {
                // A JSONException ends the loop, and the parameters added before it are still
                // sent.
                Log.i(TAG, "json parameter exception:" + e.getMessage());
            }
        }

        String url = urlBuffer.toString();
        return new HttpRequest(url, paramType, requestParameters, requestProperties, priority, cacheFilePath, retry);
    }

    @Override
    protected String handleData(byte[] data, String mimeType) throws Exception {
        // The body is kept as UTF-8 text, not parsed, which matches the String type argument of
        // the handler.
        return new String(data, "UTF-8");
    }

    protected JSONObject getParamJSONObiect() {
        return new JSONObject();
    }

    private final String url_1 = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&callback=renderReverse&location=";

    private final String url_2 = "&output=json&pois=1&mcode=YOUR_SHA1;com.zalbero.android.yituiyun";

    protected String getServiceBaseUrl() {
        return "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&callback=renderReverse&location=";
    }

    protected String getRequestPath() {
        return "&output=json&pois=1&mcode=YOUR_SHA1;com.zalbero.android.yituiyun";
    }

    protected Map<String, String> getRequestProperties() {
        return null;
    }

    protected String getCacheFilePath() {
        return null;
    }

    protected int getPriority() {
        return 10;
    }

    protected int getRetry() {
        return 3;
    }
}
