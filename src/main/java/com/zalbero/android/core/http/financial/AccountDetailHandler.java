/*
 * Builds the request for a paged list of account fund records. The constructor stores the user id
 * and paging strings, and the overrides supply the YtRequestHandler base with the JSON parameters,
 * the base URL, the endpoint path and no extra request properties. The response body is handed
 * back unparsed.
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
 * Introduction：资金明细列表
 *
 *
 */
public class AccountDetailHandler extends YtRequestHandler {
    /**
     * Endpoint path used together with NetworkUtil.BASE_URL; it carries the module selector as a
     * query string.
     */
    private static final String GET_AMOUNT_DETAIL = "api.php?m=my.getAmountDetail";
    private String uid;
    private String page;
    private String pagesize;

    /**
     * page and pagesize stay strings and are sent exactly as given, with no range check.
     */
    public AccountDetailHandler(String uid, String page, String pagesize, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
        this.page = page;
        this.pagesize = pagesize;
    }

    /**
     * A null field leaves its key out, because org.json put with a null value removes the mapping.
     */
    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();

        try {

            param.put("uid", uid);
            param.put("page", page);
            param.put("pagesize", pagesize);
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

        return GET_AMOUNT_DETAIL;

    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }


}
