/*
 * Fetches invoice information from get.new_invoice for a member and a numeric type. The two values
 * become the request JSON, and the response is returned unparsed.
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
 * Introduction：获取发票信息
 *
 *
 */
public class CommInvoiceInfoHandler extends YtRequestHandler {
    private String memberid;
    /**
     * type has no range check, so any int is sent.
     */
    private int type;

    public CommInvoiceInfoHandler(String memberid, int type, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.type = type;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();

        try {
            param.put("memberid", memberid);
            // Here type goes in as a JSON number through put(String, int), unlike
            // ApplyInvoiceHandler, which sends it as a string; so 1 arrives as 1, not as "1".
            param.put("type", type);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }

        return param;
    }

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
        return RECHARGE;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

    private static final String RECHARGE = "/api.php?m=get.new_invoice";
}
