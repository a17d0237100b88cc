/*
 * Sends uid to my.PaySetting and returns the reply as raw JSON; the constructor's uid is the only
 * request parameter.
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
 * Introduction：获取银行卡列表
 *
 *
 */
public class GetBankListHandler extends YtRequestHandler {
    private String uid;


    /**
     * A null uid leaves the uid key out of the request object.
     */
    public GetBankListHandler(String uid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;

    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();

        try {

            param.put("uid", uid);

        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }

        return param;
    }

    /**
     * The body object is returned unchanged, so any list inside it must be read by the consumer.
     */
    @Override
    protected Object parseJSONBody(JSONObject obj) throws JSONException {
        return obj;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    /**
     * getRequestPath alone decides the endpoint; the server sees the constant's value, not its
     * name.
     */
    @Override
    protected String getRequestPath() {

        return SET_PAY_SETTING;

    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }


    private static final String SET_PAY_SETTING="api.php?m=my.PaySetting";
}
