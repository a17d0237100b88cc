/*
 * Builds the get.node request in two shapes chosen by constructor: one keyed by demandid, and one
 * keyed by job_id that also sets type to 1. getParamJSONObiect sends memberid and page on every
 * call and adds demandid or job_id only when non-empty. The response object is returned unparsed.
 */
package com.zalbero.android.core.http.task;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetNodeHandler extends YtRequestHandler {
    private static final String GGET_NODE = "api.php?m=get.node";
    /**
     * 查找id
     */
    private String demandid;
    private String job_id;
    private String page;

    private String memberid;

    /**
     * Stays at its default 0 for the demandid constructor and is set to 1 by the job_id
     * constructor.
     */
    private int type;

    public TaskGetNodeHandler( String memberid, String demandid, String page, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.demandid = demandid;
        this.page = page;
    }

    /**
     * The argument order differs from the other constructor, with the listener first, which is
     * what lets Java tell the two four-argument overloads apart.
     */
    public TaskGetNodeHandler( IHttpResponseListener httpResponseListener, String memberid, String job_id, String page) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.job_id = job_id;
        type = 1;
        this.page = page;
    }

    @Override
    protected JSONObject getParamJSONObiect() {

        JSONObject param = new JSONObject();

        try {
            param.put("memberid", memberid);
            if (!TextUtils.isEmpty(demandid)) {
                param.put("demandid", demandid);
            }
            param.put("page", page);
            if (!TextUtils.isEmpty(job_id)) {
                param.put("job_id", job_id);
            }
            // Since type is only ever 0 or 1, this test always passes: the demandid form sends
            // type "0" and the job_id form sends type "1".
            if (type >= 0) {
                param.put("type", "" + type);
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
        return GGET_NODE;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
