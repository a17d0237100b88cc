/*
 * Builds the add-bank-card request. Nine strings given to the constructor are kept in fields and
 * copied into the parameter JSON, which goes with the base URL and the my.addBankCard path to the
 * YtRequestHandler base. The reply is passed through unparsed.
 */
package com.zalbero.android.core.http.financial;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Introduction：添加银行卡
 *
 *
 */
public class AddBankHandler extends YtRequestHandler {
    private String memberid, uname, bankName, detailBranch, cardid, cardPhone, certId, cardcode,bankCode;


    /**
     * Arguments are positional and do not follow field order: cardcode comes fourth, right after
     * bankName, so a swapped call still compiles but sends values under the wrong keys.
     */
    public AddBankHandler(String memberid, String uname, String bankName, String cardcode, String detailBranch, String cardid, String cardPhone, String certId, String bankCode, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.uname = uname;
        this.bankName = bankName;
        this.detailBranch = detailBranch;
        this.cardid = cardid;
        this.cardPhone = cardPhone;
        this.certId = certId;
        this.cardcode = cardcode;
        this.bankCode=bankCode;

    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();

        try {

            param.put("memberid", memberid);
            param.put("uname", uname);
            param.put("bankName", bankName);
            // Wire keys cert_id and card_phone are snake_case while the fields are camelCase, so
            // renaming a field does not change the request.
            param.put("cert_id", certId);
            param.put("detailBranch", detailBranch);
            param.put("card_phone", cardPhone);

            param.put("cardcode", cardcode);
            param.put("bankCode",bankCode);
            if (!TextUtils.isEmpty(cardcode)) {
                param.put("cardcode", cardcode);
            }
            // cardid is added only when TextUtils.isEmpty is false, so null or "" leaves the key
            // out entirely rather than sending an empty value.
            if (!TextUtils.isEmpty(cardid)) {
                param.put("cardid", cardid);
            }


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

        return ADD_BANK_CARD;

    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

    public static final String ADD_BANK_CARD = "api.php?m=my.addBankCard";
}
