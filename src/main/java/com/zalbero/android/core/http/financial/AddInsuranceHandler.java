/*
 * Sends an add-insurance request to user.addInsurance. Seven constructor strings are copied field
 * by field into the parameter JSON under matching key names, and the base URL, path and null
 * request properties complete the YtRequestHandler overrides. parseJSONBody returns the raw
 * response object unchanged.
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
 * Introduction：添加保险
 *
 *
 */
public class AddInsuranceHandler extends YtRequestHandler {
    private String memberid, demandid,type,price,payType,startDate,endDate;

    /**
     * price, startDate and endDate are plain strings forwarded untouched, so their format and the
     * order of the two dates are not checked here.
     */
    public AddInsuranceHandler(String memberid, String demandid, String type,String price,String payType,String startDate, String endDate,  IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.demandid = demandid;
        this.type = type;
        this.price = price;
        this.payType = payType;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * If any put throws, the error is logged and the partly filled object is still returned, so
     * the request can go out without the later keys.
     */
    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("memberid", memberid);
            param.put("demandid", demandid);
            param.put("type", type);
            param.put("price", price);
            param.put("payType", payType);
            param.put("startDate", startDate);
            param.put("endDate", endDate);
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
        return BUYBAOXAIN;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
    private static final String BUYBAOXAIN = "api.php?m=user.addInsurance";
}
