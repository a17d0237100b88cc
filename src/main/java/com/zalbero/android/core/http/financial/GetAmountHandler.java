/*
 * Asks my.getAmount for a user's fund amounts, sending only uid; the reply is returned as raw JSON
 * for the consumer to read.
 */
package com.zalbero.android.core.http.financial;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Introduction：获取资金数额
 *
 *
 */
public class GetAmountHandler extends YtRequestHandler {
    private String uid;


    /**
     * uid is stored as given; if it is null, the parameter object goes out with no uid key.
     */
    public GetAmountHandler(String uid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;

    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();

        try {

            param.put("uid", uid);

        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }

        return param;
    }

    /**
     * No parsing happens here, so field names in the reply are not checked, and server-side
     * changes surface only where the object is read.
     */
    @Override
    protected Object parseJSONBody(JSONObject obj) throws JSONException {
        return obj;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {

        return GETAMOUNT;

    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

    private static final String GETAMOUNT = "api.php?m=my.getAmount";
}
