/*
 * Places a payment order for a job through api.php?m=burse.pay_job. The constructor keeps job_id,
 * uid and t, and getParamJSONObiect sends all three under those names. The other overrides return
 * the shared base URL, the fixed path, null request properties and the response JSON unchanged.
 */
package com.zalbero.android.core.http.financial;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitGetOrderHandler extends YtRequestHandler {
    private static final String RECHARGE = "api.php?m=burse.pay_job"; // 招聘支付

    private String job_id;
    private String uid;
    private String t;
    public RecruitGetOrderHandler(String job_id, String uid, String t, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.job_id = job_id;
        this.uid = uid;
        this.t = t;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // All three values are put without checks; Android's JSONObject.put drops a key whose
            // value is null, so a missing job_id reaches the server as an absent key, not as an
            // error here.
            param.put("job_id", job_id);
            param.put("uid", uid);
            param.put("t", t);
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
        return RECHARGE;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
