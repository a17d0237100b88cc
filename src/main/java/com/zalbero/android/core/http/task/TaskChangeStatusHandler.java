/*
 * Changes the status of a member's task or demand through the user.taskStatus action. One
 * constructor sends only the member id, demand id and status. The other also carries a job type
 * and a reason, which getParamJSONObiect includes only when they are non-empty. The response JSON
 * is returned unchanged.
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

public class TaskChangeStatusHandler extends YtRequestHandler {
    private static final String USER_TASKSTATUS = "api.php?m=user.taskStatus";

    private String memberid;
    private String status;
    private String demandid;
    private String jobType;
    private String reason;

    /**
     * jobType and reason stay null here, so neither key is sent.
     */
    public TaskChangeStatusHandler(String memberid, String demandid, String status,
                                   IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.status = status;
        this.demandid = demandid;
    }

    /**
     * Passing empty strings for jobType or reason has the same effect as the short constructor:
     * those keys are left out.
     */
    public TaskChangeStatusHandler(String memberid, String demandid, String status, String jobType, String reason,
                                   IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.status = status;
        this.demandid = demandid;
        this.jobType = jobType;
        this.reason = reason;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("memberid", memberid);
            param.put("status", status);
            param.put("demandid", demandid);

            // TextUtils.isEmpty covers both null and "". For example, jobType="" with
            // reason="late" sends only reason beyond the three fixed keys.
            if (!TextUtils.isEmpty(jobType)) {
                param.put("jobType", jobType);
            }

            if (!TextUtils.isEmpty(reason)) {
                param.put("reason", reason);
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
        return USER_TASKSTATUS;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
