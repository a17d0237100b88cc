/*
 * Fetches an item's details: the goods id and uid from the constructor form a two-key JSON body
 * for this path on the shared base URL, and the reply comes back as the raw JSONObject for callers
 * to read.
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
 * 商品详情
 */
public class GoodsDetailHandler extends YtRequestHandler {

    private String goodsId;
    /**
     * Sent alongside the goods id; if null it is left out of the body, since org.json drops null
     * values.
     */
    private String uid;

    // 商品详情接口地址
    private final static String GOODS_DETAIL = "api.php?m=get.goodsDetail";

    public GoodsDetailHandler(String goodsId,String uid,
                                            IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.goodsId = goodsId;
        this.uid = uid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("goodsId", goodsId);
            jsonObj.put("uid", uid);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return jsonObj;
    }

    /**
     * Hands back the response object itself; the declared JSONException is never thrown here.
     */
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
        return GOODS_DETAIL;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
