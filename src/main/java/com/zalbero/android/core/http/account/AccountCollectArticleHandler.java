/*
 * Fetches one page of the news list from get.newsList for a uid and type, and returns the reply
 * JSON object unchanged. Apart from the path, it builds exactly the same parameters as
 * AccountCollectFoodsHandler.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCollectArticleHandler extends YtRequestHandler {
    private String page;
    private String type;
    private String uid;
    private final String COLLECTFOODS = "api.php?m=get.newsList";

    public AccountCollectArticleHandler(String page, String type, String uid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.page = page;
        this.type = type;
        this.uid = uid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // page and type are sent as the strings given. A null one is omitted, since Android's
            // JSONObject.put removes the key.
            param.put("page", page);
            param.put("type", type);
            param.put("uid", uid);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;
    }

    @Override
    protected Object parseJSONBody(JSONObject body) throws JSONException {
        // The caller receives the whole reply object and reads any list from it.
        return body;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return COLLECTFOODS;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
