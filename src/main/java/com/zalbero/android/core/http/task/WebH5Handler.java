/*
 * Fetches an H5 page as text. getHttpRequest overrides the inherited request assembly and builds
 * the HttpRequest itself from this class's hooks for base URL, path, headers, priority, cache path
 * and retries. Along the way it turns the f, mid and id values into HttpParameter entries.
 * handleData then decodes the response bytes into a String, which is the handler's result type.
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

public class WebH5Handler extends YtBaseRequestHandler<String> {

    private final String GO_HTML5 = "api.php?m=h5";

    private String f;
    private String mid;
    private String id;

    public WebH5Handler(String f, String mid, String id, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);

        this.f = f;
        this.mid = mid;
        this.id = id;
    }


    @Override
    protected HttpRequest getHttpRequest() {
        HttpRequest httpRequest = null;
        // 组装url
        StringBuffer sbURL = new StringBuffer();
        String strBaseUrl = getServiceBaseUrl();
        sbURL.append(strBaseUrl);
        String strRequestPath = getRequestPath();
        if (!TextUtils.isEmpty(strRequestPath)) {
            sbURL.append("/");
            sbURL.append(strRequestPath);
        }

        // 参数列表：由参数json对象构建HttpParameter列表
        List<HttpParameter> apiParamet = new ArrayList<HttpParameter>();

        // 请求头
        Map<String, String> requestProperties = getRequestProperties();
        // 优先级
        int priority = getPriority();
        // 缓存文件路径
        String cacheFilePath = getCacheFilePath();
        // 重试次数
        int retryCount = getRetry();

        // A null parameter object is replaced by an empty one, so the key loop below still runs
        // and simply yields an empty parameter list.
        JSONObject jObj = getParamJSONObiect();
        if (jObj == null) {
            jObj = new JSONObject();
        }
        Log.i(TAG, "getHttpRequest()::jsonObject=========%s", jObj);
        Iterator<String> keys = jObj.keys();
        if (keys != null) {
            try {
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        // get cannot miss here because every key came from keys(), and empty keys
                        // are skipped. If a JSONException is thrown anyway, the loop stops and the
                        // parameters added so far are kept.
                        HttpParameter temp = new HttpParameter(key, jObj.get(key));
                        apiParamet.add(temp);
                    }
                }
            } catch (JSONException e) {
                Log.i(TAG, "json parameter exception:" + e.getMessage());
            }
        }

        String strURL = sbURL.toString();
        // paramType is the inherited field, as set on this handler before the request is built.
        // With this class's hooks, the request gets null headers, priority 10, no cache path and
        // three retries.
        httpRequest = new HttpRequest(strURL, this.paramType, apiParamet, requestProperties, priority, cacheFilePath, retryCount);

        return httpRequest;
    }


    protected  JSONObject getParamJSONObiect() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("f", f);
            jsonObj.put("mid", mid);
            jsonObj.put("id", id);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return jsonObj;
    }

    @Override
    protected String handleData(byte[] datas, String contentType) throws Exception {
        // contentType is not consulted; the bytes are decoded as UTF-8 regardless of what the
        // server declares.
        return new String(datas, "UTF-8");
    }

    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }


    protected String getRequestPath() {
        return GO_HTML5;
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
