/*
 * Builds the request for the add.collectData endpoint by flattening a node id, a list of text
 * fields and a list of image settings into bracket-named keys such as text[name] and
 * imgs[name][index][url]. The constructor only stores the three inputs, and getParamJSONObiect
 * does all the flattening when it is called. The other overrides supply the base URL, the path and
 * no extra request properties, and the response JSON is returned as is.
 */
package com.zalbero.android.core.http.task;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.core.model.task.ProjectDetailsSettingBean;
import com.zalbero.android.core.model.task.WordsContentBean;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCollectUpdateDataHandler extends YtRequestHandler {

    private List<ProjectDetailsSettingBean> imgsList;
    private String nodeid;
    private List<WordsContentBean> textList;

    public TaskCollectUpdateDataHandler(String nodeid, List<ProjectDetailsSettingBean> imgsList, List<WordsContentBean> textList, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.imgsList = imgsList;
        this.nodeid = nodeid;
        this.textList = textList;
    }


    @Override
    protected JSONObject getParamJSONObiect() {

        JSONObject params = new JSONObject();
        try {

            params.put("nodeid", nodeid);
            if (textList != null) {
                for (int i = 0; i < textList.size(); i++) {
                    // Each text entry becomes one key named by its getName_en(). Two entries with
                    // the same name share a key, so the later value wins.
                    params.put("text[" + textList.get(i).getName_en() + "]", textList.get(i).getValue());
                }
            }
            if (imgsList != null) {
                for (int i = 0; i < imgsList.size(); i++) {
                    // Images already held in getValue() use their list position j as the index and
                    // send their own url, alt and sort.
                    if (imgsList.get(i).getValue() != null && imgsList.get(i).getValue().size() > 0) {
                        for (int j = 0; j < imgsList.get(i).getValue().size(); j++) {
                            params.put("imgs[" + imgsList.get(i).getName_en() + "][" + j + "][url]", imgsList.get(i).getValue().get(j).getUrl());
                            params.put("imgs[" + imgsList.get(i).getName_en() + "][" + j + "][alt]", imgsList.get(i).getValue().get(j).getAlt());
                            params.put("imgs[" + imgsList.get(i).getName_en() + "][" + j + "][sort]", imgsList.get(i).getValue().get(j).getSort());
                        }
                    }
                    if (imgsList.get(i).getpList() != null && imgsList.get(i).getpList().size() > 0) {
                        // new pictures are numbered after the existing ones
                        int offset = imgsList.get(i).getValue() != null ? imgsList.get(i).getValue().size() : 0;
                        // Here alt and sort count from 1 within getpList() only, not from the
                        // overall index. With 2 existing and 3 new pictures, the new ones take
                        // indices 2, 3 and 4 but get alt and sort 1, 2 and 3.
                        for (int j = 0; j < imgsList.get(i).getpList().size(); j++) {
                            params.put("imgs[" + imgsList.get(i).getName_en() + "][" + (offset + j) + "][url]", imgsList.get(i).getpList().get(j));
                            params.put("imgs[" + imgsList.get(i).getName_en() + "][" + (offset + j) + "][alt]", (j + 1) + "");
                            params.put("imgs[" + imgsList.get(i).getName_en() + "][" + (offset + j) + "][sort]", (j + 1) + "");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }

        // The finished parameters are written to the log under the literal tag TAG before being
        // returned, and this also happens after a JSONException.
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
        return GET_COLLECTDATA;
    }


    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

    private final String GET_COLLECTDATA = "api.php?m=add.collectData";
}
