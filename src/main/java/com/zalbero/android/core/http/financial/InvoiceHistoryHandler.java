/*
 * Requests one page of a member's invoicing history from /api.php?m=get.invoiceList. page and
 * pageSize arrive as ints, and getParamJSONObiect turns them into strings next to memberid. The
 * other overrides give the shared base URL, the path, null request properties and the unparsed
 * body.
 */
package com.zalbero.android.core.http.financial;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//发票历史
public class InvoiceHistoryHandler extends YtRequestHandler {
    private static final String URL = "/api.php?m=get.invoiceList"; // 开发票历史记录


    private String memberid;
    private int page;
    private int pageSize;

    public InvoiceHistoryHandler(String memberid, int page, int pageSize, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("memberid", memberid);
            // Concatenating with "" sends the numbers as JSON strings, e.g. page 2 and pageSize 20
            // become "2" and "20"; the key is the lowercase pagesize although the field is
            // pageSize.
            param.put("page", page+"");
            param.put("pagesize",pageSize+"");
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;
    }

    @Override
    protected Object parseJSONBody(JSONObject jsonBody) throws JSONException {
        return jsonBody;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return URL;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
