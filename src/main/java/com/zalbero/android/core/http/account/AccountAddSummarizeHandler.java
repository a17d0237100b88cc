/*
 * Sends the six values given to the constructor as request parameters to the add.summarize
 * endpoint and returns the reply JSON object unchanged. Because it extends the raw
 * YtRequestHandler, parseJSONBody returns Object and the listener is untyped.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAddSummarizeHandler extends YtRequestHandler {
    /**
     * Relative path; YtRequestHandler inserts the slash between NetworkUtil.BASE_URL and this
     * path.
     */
    private static final String LOG_UPLOAD = "api.php?m=add.summarize";
    private String memberid;
    private String title;
    private String content;
    private String jobDuration;
    private String type;
    private String turnup;

    /**
     * @param memberid  用户ID
     * @param title 标题
     * @param content 内容
     * @param jobDuration   工作段id
     * @param type type
     * @param turnup 为工作id
     * @param httpResponseListener httpResponseListener
     */
    public AccountAddSummarizeHandler(String memberid, String title, String content,String jobDuration,String  type,String turnup, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.title = title;
        this.content = content;
        this.jobDuration = jobDuration;
        this.type = type;
        this.turnup = turnup;

    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // Android's JSONObject.put drops the key when the value is null, so a null constructor
        // argument is left out of the request rather than sent empty.
        JSONObject param = new JSONObject();
        try {
            param.put("memberid", memberid);
            param.put("title", title);
            param.put("content", content);
            param.put("jobDuration", jobDuration);
            param.put("type", type);
            param.put("turnup", turnup);

        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;
    }

    @Override
    protected Object parseJSONBody(JSONObject body) throws JSONException {
        return body;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return LOG_UPLOAD;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
