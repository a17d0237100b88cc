/*
 * Builds the parameters for a request to "api.php?m=user.updateInsurance" under
 * NetworkUtil.BASE_URL, carrying a list of image URLs plus a payment type, a payment status and an
 * order number. The constructor stores these values and hands the caller's listener to
 * YtRequestHandler; getParamJSONObiect turns the stored values into one flat JSONObject, and
 * parseJSONBody returns the response object unchanged.
 */
package com.zalbero.android.core.http.account;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountUpdateInsuranceHandler extends YtRequestHandler {

    private final String UPLOADBAOXAIN = "api.php?m=user.updateInsurance";

    /**
     * Must not be null, because its size is read every time the parameters are built.
     */
    private ArrayList<String> pList;
    private String payType;
    private String payStatus;
    private String orderNo;

    public AccountUpdateInsuranceHandler(ArrayList<String> pList, String payType, String payStatus, String orderNo, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.pList = pList;
        this.payType = payType;
        this.payStatus = payStatus;
        this.orderNo = orderNo;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            if (pList.size() > 0) {
                for (int i = 0; i < pList.size(); i++) {
                    // Keys are flattened into bracketed form with 0-based indexes, while alt and
                    // sort are 1-based strings; the second URL therefore gives "payImg[1][url]",
                    // plus "payImg[1][alt]" and "payImg[1][sort]" both set to "2".
                    param.put("payImg[" + i + "][url]", pList.get(i));
                    param.put("payImg[" + i + "][alt]", "" + (i + 1));
                    param.put("payImg[" + i + "][sort]", "" + (i + 1));
                }
            }

            if (!TextUtils.isEmpty(payType))
                param.put("payType", payType);

            if (!TextUtils.isEmpty(payStatus))
                param.put("payStatus", payStatus);

            // Unlike payType and payStatus, orderNo has no emptiness check, so an empty string is
            // sent as it is.
            param.put("orderNo", orderNo);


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
        return UPLOADBAOXAIN;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
