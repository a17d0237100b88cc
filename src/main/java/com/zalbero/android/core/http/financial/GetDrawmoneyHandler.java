/*
 * Requests a page of withdrawal records from my.getDrawmoney. The memberid, page and pagesize
 * given to the constructor become the parameter JSON, and the reply is returned as raw JSON.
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
 * Introduction：获取提现列表信息
 *
 *
 */
public class GetDrawmoneyHandler extends YtRequestHandler {
    private String memberid, page, pagesize;

    /**
     * page and pagesize are strings sent verbatim: "1" and "20" go out as JSON strings, not
     * numbers, and nothing checks that they are positive.
     */
    public GetDrawmoneyHandler(String memberid, String page, String pagesize, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.page = page;
        this.pagesize = pagesize;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();

        try {
            param.put("memberid", memberid);
            param.put("page", page);
            param.put("pagesize", pagesize);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }

        return param;
    }

    /**
     * Returns the body unchanged, so list entries are read by the consumer rather than mapped
     * here.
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

        return RECHARGE;

    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

    private static final String RECHARGE = "api.php?m=my.getDrawmoney";
}
