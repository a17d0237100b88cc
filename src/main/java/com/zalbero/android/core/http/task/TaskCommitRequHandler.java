/*
 * Builds the request for the add.demand endpoint from one ReleaseRequireBean. Its plain fields map
 * to top-level keys, and its step list and setting ids map to nested JSON arrays. The bean is kept
 * by reference and read only when getParamJSONObiect runs. The other overrides supply the base
 * URL, a path that begins with a slash and no extra request properties, and the response JSON is
 * returned as is.
 */
package com.zalbero.android.core.http.task;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.core.model.require.ReleaseRequireBean;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskCommitRequHandler extends YtRequestHandler {
    private ReleaseRequireBean bean;

    public TaskCommitRequHandler(ReleaseRequireBean bean, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.bean = bean;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject params = new JSONObject();
        try {
            params.put("projectName", bean.getProjectName());
            params.put("type", bean.getType());
            params.put("price", bean.getPrice());
            params.put("total_single", bean.getTotal_single());
            params.put("endDate", bean.getEndDate());
            params.put("citys", bean.getCitys());
            params.put("desc", bean.getDesc());

            // The attachment is sent only when both its value and its name are non-empty, so the
            // two keys appear together or not at all.
            if (!TextUtils.isEmpty(bean.getEnclosure()) && !TextUtils.isEmpty(bean.getEnclosure_name())) {
                params.put("enclosure", bean.getEnclosure());
                params.put("enclosure_name", bean.getEnclosure_name());
            }
            if (!TextUtils.isEmpty(bean.getThumb())) {
                params.put("thumb", bean.getThumb());
            }
            JSONArray artArray = new JSONArray();
            // getExecute_step() and each step's getImg() are dereferenced without a null check, so
            // both must be non-null. An empty step list still sends execute_step, as an empty
            // array.
            for (int i = 0; i < bean.getExecute_step().size(); i++) {
                JSONObject jj = new JSONObject();
                jj.put("text", bean.getExecute_step().get(i).getText());
                JSONArray artArray2 = new JSONArray();
                // Each step becomes {text, img:[{url}, ...]}. A step with no images gets an empty
                // img array rather than no key.
                if (bean.getExecute_step().get(i).getImg().size() > 0) {
                    for (int j = 0; j < bean.getExecute_step().get(i).getImg().size(); j++) {
                        JSONObject j2 = new JSONObject();
                        j2.put("url", bean.getExecute_step().get(i).getImg().get(j).getUrl());
                        artArray2.put(j2);
                    }
                }
                jj.put("img", artArray2);
                artArray.put(jj);
            }
            params.put("execute_step", artArray);
            params.put("memberid", bean.getMemberid());
            if (!TextUtils.isEmpty(bean.getDemandid())) {
                params.put("demandid", bean.getDemandid());
            }
            // getSetting_idstr() must be a non-null array. When it is empty, setting_idstr is left
            // out entirely instead of being sent as [].
            if (bean.getSetting_idstr().length > 0) {
                JSONArray jo = new JSONArray();
                for (int i = 0; i < bean.getSetting_idstr().length; i++) {
                    jo.put(bean.getSetting_idstr()[i]);
                }
                params.put("setting_idstr", jo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TAG", params.toString());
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
        return COMMITDEMAND;
    }


    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

    private final String COMMITDEMAND = "/api.php?m=add.demand";
}
