/*
 * Sends a delete-bank-card request to my.delBankCard carrying the uid and cardid given to the
 * constructor. The overrides hand the base class the JSON, the base URL and the path, and the
 * reply comes back raw.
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
 * Introduction：删除银行卡
 *
 *
 */
public class DeleteBankHandler extends YtRequestHandler {

    /**
     * Path is paired with NetworkUtil.BASE_URL, which getServiceBaseUrl returns.
     */
    private static final String DEL_BANK_CARD = "api.php?m=my.delBankCard";
    private String uid,cardid;

    /**
     * The ids are sent as given with no emptiness check, so a null cardid produces a request with
     * no cardid key.
     */
    public DeleteBankHandler(String uid,String cardid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
        this.cardid = cardid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();

        try {

            param.put("uid", uid);

            param.put("cardid", cardid);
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

        return DEL_BANK_CARD;

    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }


}
