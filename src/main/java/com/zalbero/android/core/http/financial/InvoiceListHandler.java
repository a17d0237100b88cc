/*
 * Fetches the consumption invoice list from /api.php?m=get.consumerList, with the member id as the
 * only parameter. The overrides return the shared base URL, this path, null request properties and
 * the response JSON untouched.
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
 * 获取消费的发票列表
 * 
 */
public class InvoiceListHandler extends YtRequestHandler {
    private static final String URL = "/api.php?m=get.consumerList";


    private String memberid;

    public InvoiceListHandler(String memberid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // There is no paging here, unlike the invoice history request; the single memberid key
            // is the whole parameter object.
            param.put("memberid", memberid);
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
