/*
 * Requests one page of the goods list: the page number and uid from the constructor become the
 * JSON body for this path on the shared base URL, with the reply returned unchanged.
 */
package com.zalbero.android.core.http.goods;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表
 */
public class GoodsListHandler extends YtRequestHandler {

    /**
     * An int, so it goes into the body as a JSON number, not a string; no range check is made, so
     * page 2 is sent as "page":2 and 0 or a negative value is sent as given.
     */
    private int page;
    private String uid;

    // 商品列表接口地址
    private final static String GOODS_LIST = "api.php?m=get.goodsList";

    public GoodsListHandler(int page,String uid,IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.page = page;
        this.uid = uid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("page", page);
            jsonObj.put("uid", uid);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return jsonObj;
    }

    @Override
    protected Object parseJSONBody(JSONObject jsonObj) throws JSONException {
        return jsonObj;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return GOODS_LIST;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
