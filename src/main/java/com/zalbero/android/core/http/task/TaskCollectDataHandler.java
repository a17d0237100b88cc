/*
 * Submits the data settings collected for one node to the get.collectData action. The constructor
 * takes the node id and a list of ProjectDetailsSettingBean. getParamJSONObiect flattens that list
 * into bracketed keys next to nodeid, and the response JSON is returned as is.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.core.model.task.ProjectDetailsSettingBean;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCollectDataHandler extends YtRequestHandler {
    private final String GET_COLLECTDATA = "api.php?m=get.collectData";

    /**
     * Only the list reference is stored, so changes made to the list before the parameters are
     * built are sent.
     */
    private List<ProjectDetailsSettingBean> settings;
    private String nodeid;

    public TaskCollectDataHandler(String nodeid, List<ProjectDetailsSettingBean> settings, IHttpResponseListener
            httpResponseListener) {
        super(null, httpResponseListener);
        this.settings = settings;
        this.nodeid = nodeid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("nodeid", nodeid);
            // Each bean yields three keys carrying its index. Two beans give setting[0][t],
            // setting[0][name_zh] and setting[0][name_en], then the same for setting[1]: seven
            // keys in all with nodeid. A null or empty list sends nodeid alone.
            if (settings != null) {
                for (int index = 0; index < settings.size(); index++) {
                    param.put("setting[" + index + "][t]", settings.get(index).getT());
                    param.put("setting[" + index + "][name_zh]", settings.get(index).getName_zh());
                    param.put("setting[" + index + "][name_en]", settings.get(index).getName_en());
                }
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
        return GET_COLLECTDATA;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
