/*
 * Builds the request that publishes a moment, either with pictures or with a video, sent to
 * BaseContent.ADD_DYNAMIC on NetworkUtil.BASE_URL through YtRequestHandler. Each constructor sets
 * only its own fields, so the pictures form leaves thumb and video null and the video form leaves
 * images null, and getParamJSONObiect writes whichever are set. parseJSONBody returns the reply
 * unchanged.
 */
package com.zalbero.android.core.http.moments;

import com.zalbero.android.base.BaseContent;
import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盟友圈_发布动态
 */
public class MomAddDynamicHandler extends YtRequestHandler {
    private String memberid;
    private String content;
    private List<ShowImagesBean> images;
    private String thumb;
    private String video;

    /**
     * A moment with pictures: each picture goes as imgs[i][url], imgs[i][alt] and imgs[i][sort].
     */
    public MomAddDynamicHandler(String memberid, String content, List<ShowImagesBean> images,
            IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.content = content;
        this.images = images;
    }

    /**
     * A moment with a video: thumb is the uploaded cover picture, video the uploaded video's name.
     */
    public MomAddDynamicHandler(String memberid, String content, String thumb, String video,
            IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.content = content;
        this.thumb = thumb;
        this.video = video;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // A null field is left out, since put with a null value removes the key.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("memberid", memberid);
            jsonObj.put("content", content);
            // Null images, as in the video form, add no picture keys; an empty list adds none
            // either.
            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    // Keys are numbered by list position, not by sort: two pictures give
                    // imgs[0][url], imgs[0][alt], imgs[0][sort], then the same three for imgs[1].
                    jsonObj.put("imgs[" + i + "][url]", images.get(i).getUrl());
                    jsonObj.put("imgs[" + i + "][alt]", images.get(i).getAlt());
                    jsonObj.put("imgs[" + i + "][sort]", images.get(i).getSort());
                }
            }
            jsonObj.put("thumb", thumb);
            jsonObj.put("video", video);
        } catch (JSONException e) {
            // A JSONException stops the remaining puts, and the partly filled object is still
            // returned.
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return jsonObj;
    }

    @Override
    protected Object parseJSONBody(JSONObject jsonObj) throws JSONException {
        // The whole reply object is returned as is; no field is picked out here.
        return jsonObj;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return BaseContent.ADD_DYNAMIC;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        // No request properties are added for this request.
        return null;
    }
}
