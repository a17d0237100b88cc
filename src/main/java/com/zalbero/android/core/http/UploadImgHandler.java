/*
 * Uploads one local file as a parameter named imgFile to the editor upload endpoint and returns
 * the server's raw text reply. The content type is worked out from the path once, at construction.
 * The request itself is built later in getHttpRequest from the path, the optional type and the
 * optional mode set through setMode.
 */
package com.zalbero.android.core.http;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.http.model.FileHolder;
import com.zalbero.android.base.http.model.HttpParameter;
import com.zalbero.android.base.http.model.HttpRequest;
import com.zalbero.android.base.util.ExternalCacheManager;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.net.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：上传编辑器图片
 */

public class UploadImgHandler extends YtBaseRequestHandler<String> {
    private String imgPath;
    private byte[] data;
    private String mMineType;

    private String mode;
    private String type;
    /**
     * Relative path appended after the base URL; its query already carries mode=1, separate from
     * the mode form field.
     */
    private static final String UPLOAD_IMG_FILE = "kindeditor/php/uploadApi.php?mode=1";

    public UploadImgHandler(String imgPath, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.imgPath = imgPath;
        this.mMineType = ExternalCacheManager.getContentType(imgPath);
    }

    public UploadImgHandler(String Path, String type, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.imgPath = Path;
        this.mMineType = ExternalCacheManager.getContentType(imgPath);
        this.type = type;
    }

    /** The "mode" form field sent with the file (4 for a crash log). */
    public void setMode(String mode) {
        this.mode = mode;
    }

    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected HttpRequest getHttpRequest() {

        StringBuffer urlBuffer = new StringBuffer();
        // Example: a base URL of B yields B/kindeditor/php/uploadApi.php?mode=1, and an empty path
        // would leave just B.
        urlBuffer.append(getServiceBaseUrl());

        String path = getRequestPath();
        if (!TextUtils.isEmpty(path)) {
            urlBuffer.append("/" + path);
        }

        // This is method code 1, unlike the code 0 that paramType defaults to in
        // YtBaseRequestHandler.
        int method = 1;
        List<HttpParameter> requestParameters = new ArrayList<HttpParameter>();
        // Only type "file" adds a dir field carrying that same value. The one-argument constructor
        // leaves type null, and "file".equals(null) is false, so that case falls to the image-only
        // branch.
        if ("file".equals(type)) {
            requestParameters.add(new HttpParameter("imgFile", new FileHolder(ExternalCacheManager.getFileNameByPath(imgPath), mMineType, new File(imgPath))));
            requestParameters.add(new HttpParameter("dir", type));
        } else {
            requestParameters.add(new HttpParameter("imgFile", new FileHolder(ExternalCacheManager.getFileNameByPath(imgPath), mMineType, new File(imgPath))));
        }
        if (!TextUtils.isEmpty(mode)) {
            requestParameters.add(new HttpParameter("mode", mode));
        }
        String url = urlBuffer.toString();
        // No headers, priority 10, no cache file, 3 retries.
        return new HttpRequest(url, method, requestParameters, null, 10, null, 3);
    }

    protected String getRequestPath() {
        return UPLOAD_IMG_FILE;
    }

    @Override
    protected String handleData(byte[] data, String mimeType) throws Exception {
        // The reply is not parsed; the UTF-8 text itself is the result.
        String str = new String(data, "UTF-8");
        Log.i(TAG, "已上传图片:" + str);
        return str;
    }

    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
