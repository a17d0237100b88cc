/*
 * Requests a download of a URL together with a local cache path, and reports that path rather than
 * the response body. The request carries no parameters or headers, method code 0, priority 10 and
 * 3 retries, in the same argument order YtRequestHandler uses.
 */
package com.zalbero.android.core.http;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.http.model.HttpParameter;
import com.zalbero.android.base.http.model.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：下载android app安装包参数
 */

public class DownLoadAppApkHandler extends YtBaseRequestHandler<String> {
    private String mUrl;
    private String mCachePath;

    public DownLoadAppApkHandler(String url, String cachePath, IHttpResponseListener<String> httpResponseListener) {
        super(null, httpResponseListener);
        this.mUrl = url;
        this.mCachePath = cachePath;

    }

    @Override
    protected String handleData(byte[] data, String mimeType) throws Exception {
        // The bytes are ignored, so callers learn where the file went only from the path given to
        // the constructor.
        return mCachePath;
    }

    @Override
    protected HttpRequest getHttpRequest() {

        int method = 0;

        List<HttpParameter> requestParameters = new ArrayList<HttpParameter>();

        return new HttpRequest(mUrl, method, requestParameters, null, 10, mCachePath, 3);
    }

}
