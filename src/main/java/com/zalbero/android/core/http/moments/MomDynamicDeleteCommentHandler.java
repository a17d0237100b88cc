/*
 * Builds one request asking the server to delete a comment on a moment, sending the member,
 * comment and moment ids as a JSON body. The constructor only stores the ids. getParamJSONObiect,
 * getServiceBaseUrl and getRequestPath then supply the body, NetworkUtil.BASE_URL and the
 * BaseContent.DEL_DYNAMIC_COMMENT path. parseJSONBody hands the reply's JSON object on unchanged,
 * so whoever reads the result gets the raw object.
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
 * 盟友圈_删除评论: deletes the comment commentId of the moment; callers pass a null commentId to delete the whole moment.
 */
public class MomDynamicDeleteCommentHandler extends YtRequestHandler {
    private String memberid;
    private String commentId;
    private String dynamicId;

    /**
     * Stores the three ids as given with no checks; the body is built later, in
     * getParamJSONObiect.
     */
    public MomDynamicDeleteCommentHandler(String memberid, String commentId, String dynamicId,
            IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.commentId = commentId;
        this.dynamicId = dynamicId;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // A null field is left out, since put with a null value removes the key.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("memberid", memberid);
            jsonObj.put("commentId", commentId);
            jsonObj.put("dynamicId", dynamicId);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return jsonObj;
    }

    @Override
    protected Object parseJSONBody(JSONObject jsonObj) throws JSONException {
        return jsonObj;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return BaseContent.DEL_DYNAMIC_COMMENT;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
