/*
 * Sends a collect request: the uid, did, type and status values from the constructor are packed
 * into the JSON body and posted to this path on the shared base URL, with the reply returned
 * unchanged as a JSONObject.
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
 * 商品_收藏
 */
public class GoodsCollectHandler extends YtRequestHandler {
    private String uid;
    private String did;
    /**
     * type and status are strings passed straight through with no validation here.
     */
    private String type;
    private String status;

    // 商品_收藏接口地址
    private final static String GOODS_COLLECT = "api.php?m=user.collect";

    public GoodsCollectHandler(String uid,String did,
                                         String type, String status,
                                         IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
        this.did = did;
        this.type = type;
        this.status = status;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // Each value is put under its field's own name; a null one is omitted because org.json
        // removes keys put with null, so a null status yields a body with only uid, did and type.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("uid", uid);
            jsonObj.put("did", did);
            jsonObj.put("type", type);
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
        return GOODS_COLLECT;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
