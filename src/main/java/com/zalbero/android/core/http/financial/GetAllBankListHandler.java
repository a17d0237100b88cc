/*
 * Queries pay.bankList with a single keyword and returns the response JSON unchanged; the
 * constructor's keyword is the only parameter.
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
 * Introduction：获取支持银行
 *
 *
 */
public class GetAllBankListHandler extends YtRequestHandler {
    private String keyword;

    /**
     * A null keyword leaves the keyword key out of the JSON, since put with a null value removes
     * it, so the request then carries an empty object.
     */
    public GetAllBankListHandler(String keyword, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.keyword = keyword;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();

        try {
            param.put("keyword", keyword);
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

    /**
     * Private to this class; other handlers reuse the RECHARGE name for different paths.
     */
    private static final String RECHARGE = "api.php?m=pay.bankList";
}
