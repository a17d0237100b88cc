/*
 * Builds the request that posts a comment on a moment to BaseContent.DYNAMIC_COMMENT on
 * NetworkUtil.BASE_URL, sending memberid, dynamicId, content and rid as JSON fields. The fields
 * are set once in the constructor and read when the base handler asks for the parameters, and the
 * reply JSON is returned unchanged.
 */
package com.zalbero.android.core.http.moments;

import com.zalbero.android.base.BaseContent;
import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盟友圈_添加评论: memberid comments content on the moment; rid is the member the comment answers.
 */
public class MomDynamicAddCommentHandler extends YtRequestHandler {
    private String memberid;
    private String dynamicId;
    private String content;
    private String rid;

    public MomDynamicAddCommentHandler(String memberid, String dynamicId, String content, String rid,
            IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.dynamicId = dynamicId;
        this.content = content;
        this.rid = rid;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // A null field is left out, since put with a null value removes the key.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("memberid", memberid);
            jsonObj.put("dynamicId", dynamicId);
            jsonObj.put("content", content);
            jsonObj.put("rid", rid);
        } catch (JSONException e) {
            // A failed put stops the remaining keys; the object is returned with whatever was set
            // before it.
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return jsonObj;
    }

    @Override
    protected Object parseJSONBody(JSONObject jsonObj) throws JSONException {
        // The whole reply is handed back as is, with no field picked out.
        return jsonObj;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return BaseContent.DYNAMIC_COMMENT;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        // No request properties are added for this request.
        return null;
    }
}
