/*
 * Asks api.php?m=get.payJob for the payment details of one job. The job_id given to the
 * constructor becomes the only request parameter, and the overrides supply the shared base URL,
 * the fixed path, null request properties and the response JSON untouched.
 */
package com.zalbero.android.core.http.financial;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRecuitePayInfoHandler extends YtRequestHandler {
    private static final String GETREQUPAYINFO = "api.php?m=get.payJob"; // 招聘支付明细


    private String job_id;

    public GetRecuitePayInfoHandler(String job_id, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.job_id = job_id;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("job_id", job_id);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;
    }

    @Override
    protected Object parseJSONBody(JSONObject jsonBody) throws JSONException {
        // No fields are read here; the whole body is handed back, so whoever consumes the result
        // must pick out the payment fields itself.
        return jsonBody;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return GETREQUPAYINFO;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
