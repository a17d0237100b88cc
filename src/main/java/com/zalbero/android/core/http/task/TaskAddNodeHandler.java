/*
 * Creates a new node through the add.new_node action in one of two forms: a job-based call from
 * the constructor that takes the listener first, or a demand-based call from the constructor that
 * takes the listener last. getParamJSONObiect always sends uid, address, lat and lng. It adds
 * demandid and job_id only when they are non-empty, and adds type as a string whenever it is not
 * negative. The response JSON is returned unchanged.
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

public class TaskAddNodeHandler extends YtRequestHandler {
    private final String ADD_NODE = "api.php?m=add.new_node";

    private String memberid;
    private String demandid;
    private String job_id;
    private String address;
    private String lat;
    private String lng;
    /**
     * Set to 1 by the job constructor; the demand constructor leaves it at the int default of 0.
     */
    private int type;

    public TaskAddNodeHandler(IHttpResponseListener httpResponseListener, String memberid, String job_id, String
            address, String lat, String lng) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.job_id = job_id;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.type = 1;
    }

    public TaskAddNodeHandler(String memberid, String demandid, String address, String lat, String lng,
                              IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.demandid = demandid;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("uid", memberid);
            // demandid and job_id are skipped when null or empty, so each constructor sends only
            // the id it was given.
            if (!TextUtils.isEmpty(demandid))
                param.put("demandid", demandid);
            if (!TextUtils.isEmpty(job_id)) {
                param.put("job_id", job_id);
            }

            // Neither constructor sets a negative type, so this always adds it: "1" for the job
            // form and "0" for the demand form.
            if (type >= 0) {
                param.put("type", "" + type);
            }

            param.put("address", address);
            param.put("lat", lat);
            param.put("lng", lng);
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
        return ADD_NODE;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
