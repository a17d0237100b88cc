/*
 * Builds a request to the add.demand endpoint carrying a demand id, a certificate string and a
 * list of payment image paths. getParamJSONObiect flattens the paths into paymentImg[i][url],
 * [alt] and [sort] keys. The other overrides give the base URL, the path and no extra request
 * properties, and the response JSON is returned unchanged.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCommitVoucherHandler extends YtRequestHandler {

    private String certificate;
    private String demandid;
    private ArrayList<String> pList;

    public TaskCommitVoucherHandler(String demandid, String certificate, ArrayList<String> pList, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.pList = pList;
        this.demandid = demandid;
        this.certificate = certificate;
    }


    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject params = new JSONObject();
        try {
            params.put("demandid", demandid);
            params.put("certificate", certificate);
            // pList must be non-null because size() is called on it. When the list is empty, only
            // demandid and certificate are sent.
            if (pList.size() > 0) {
                for (int i = 0; i < pList.size(); i++) {
                    params.put("paymentImg[" + i + "][url]", pList.get(i));
                    // alt and sort hold the 1-based position as a string. For example, the third
                    // path, at i = 2, is stored under paymentImg[2][url] and gets alt and sort
                    // "3".
                    params.put("paymentImg[" + i + "][alt]", (i + 1) + "");
                    params.put("paymentImg[" + i + "][sort]", (i + 1) + "");
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return params;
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
        return ADD_DEMAN;
    }


    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }


    private final String ADD_DEMAN = "api.php?m=add.demand";
}
