/*
 * Fetches one page of collected items from get.taskList, with the collect value choosing the kind
 * as documented on the constructor, and returns the reply JSON object unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：我的收藏 项目
 */

public class AccountCollectProjectHandler extends YtRequestHandler {

    private static final String USER_COLLECTPROJECT = "api.php?m=get.taskList";
    private String uid;
    private String page;
    private String collect;
    /**
     *
     * @param uid  用户uid
     * @param page 页码
     * @param collect 0项目，1资讯库，2用品库
     */
    public AccountCollectProjectHandler( String uid, String page,String collect, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);

        this.uid = uid;
        this.page = page;
        this.collect = collect;
    }



    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // The three strings are sent as given under the keys page, collect and uid. A null one
            // is omitted because Android's JSONObject.put removes the key, and a JSONException
            // leaves whatever was added before it.
            param.put("page", page);
            param.put("collect", collect);
            param.put("uid", uid);

        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;
    }

    @Override
    protected Object parseJSONBody(JSONObject body) throws JSONException {
        // The raw reply object is the result.
        return body;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return USER_COLLECTPROJECT;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
