/*
 * Requests the detail of one fund record from my.getAmountDetailDesc, sending the uid and adid
 * stored by the constructor. The reply JSON is returned as is.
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
 * Introduction：资金明细详情
 *
 *
 */
public class BurseHandler extends YtRequestHandler {
    private String uid,adid;


    /**
     * Both ids are strings passed through unchanged; a null drops that key from the JSON, because
     * put with null removes the mapping.
     */
    public BurseHandler(String uid,String adid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
        this.adid=adid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();

        try {

            param.put("uid", uid);

            param.put("adid", adid);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }

        return param;
    }

    /**
     * Returning obj directly leaves field extraction to whoever consumes the result.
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

        return BUESE_DETAILS;

    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

    private static final String BUESE_DETAILS = "api.php?m=my.getAmountDetailDesc";
}
