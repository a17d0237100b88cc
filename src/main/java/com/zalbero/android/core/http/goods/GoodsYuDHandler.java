/*
 * Sends an item purchase reservation: member id, goods id and status from the constructor are
 * built into the JSON body for this path on the shared base URL, and the reply is returned as the
 * raw JSONObject.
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
 * 商品购买预定
 */
public class GoodsYuDHandler extends YtRequestHandler {
    private String memberid;
    private String goodsid;
    /**
     * Passed through as a string; which values the server accepts is not checked here.
     */
    private String status;

    // 商品购买预定接口地址
    private final static String GOODSYUDING = "api.php?m=user.goodsJoin";

    public GoodsYuDHandler(String memberid,String goodsid,String status,
                                IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.goodsid = goodsid;
        this.status = status;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // Keys use lower case "memberid" and "goodsid", matching the fields; a failed put is only
        // logged and the partial body still returned.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("memberid", memberid);
            jsonObj.put("goodsid", goodsid);
            jsonObj.put("status", status);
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
        return GOODSYUDING;
    }

    /**
     * Returns null rather than an empty map, so no request properties are supplied by this class.
     */
    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
