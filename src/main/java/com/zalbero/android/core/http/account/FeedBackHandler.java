/*
 * Builds a feedback submission for "api.php?m=add.feedback" under NetworkUtil.BASE_URL from the
 * content, contact details and member id given to the constructor. The server's JSONObject is
 * passed back unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * api.php?m=add.feedback；
 参数：content=反馈内容，contactWay=提交人联系方式，memberid=UID
 描述：用户反馈接口
 */
public class FeedBackHandler extends YtRequestHandler {

    private static final String FEEDBACK = "api.php?m=add.feedback";
    private String content;
    private String contactWay;
    private String memberid;

    public FeedBackHandler(String content, String contactWay, String memberid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);

        this.content = content;
        this.contactWay = contactWay;
        this.memberid = memberid;

    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {

            // All three values are added without emptiness checks, so empty strings go out as
            // empty values. A null value is dropped instead, because JSONObject.put removes the
            // key when given null.
            param.put("content", content);
            param.put("contactWay", contactWay);
            param.put("memberid", memberid);


        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;
    }

    /**
     * No fields are read here: the response object is returned as it is, so whoever consumes the
     * result must interpret it.
     */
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
        return FEEDBACK;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
