/*
 * Fetches one withdrawal detail from my.getDrawmoneyDetail by sending memberid and did under the
 * same keys; the response JSON is passed back unparsed.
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
 * Introduction：获取提现详情信息
 *
 *
 */
public class GetDrawmonetDetailHandler extends YtRequestHandler {
    private String memberid, did;

    /**
     * did is forwarded as a string with no check; null drops the key from the parameter object.
     */
    public GetDrawmonetDetailHandler(String memberid, String did, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.did = did;
    }

    /**
     * Keys follow the field names exactly; a JSONException is logged and the partly built object
     * is still returned.
     */
    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();

        try {
            param.put("memberid", memberid);
            param.put("did", did);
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
     * Private to this class, so the RECHARGE name reused in other handlers points to different
     * endpoints there.
     */
    private static final String RECHARGE = "api.php?m=my.getDrawmoneyDetail";
}
