/*
 * Requests the detail of one invoice application from /api.php?m=get.invoiceDetail. The
 * constructor keeps a member id and an application id, and getParamJSONObiect sends them as
 * memberid and applyid. The remaining overrides return the shared base URL, the path, null request
 * properties and the response JSON as received.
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
 * 发票详情
 * 
 */
public class InvoiceDetailHandler extends YtRequestHandler {
    /**
     * This path starts with "/", whereas most handlers in this package use a path without it; keep
     * that in mind when comparing these constants or building URLs from them.
     */
    private static final String URL = "/api.php?m=get.invoiceDetail"; // 获取发票详情

    private String memberid;
    private String applyid;

    public InvoiceDetailHandler(String memberid,String applyid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.applyid = applyid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("memberid", memberid);
            param.put("applyid", applyid);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;
    }

    @Override
    protected Object parseJSONBody(JSONObject jsonBody) throws JSONException {
        return jsonBody;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return URL;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
