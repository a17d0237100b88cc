package com.zalbero.android.base.http.model;

import java.util.List;
import java.util.Map;

/**
 * One request as a handler describes it. paramType 0 sends the params as a GET query, 1 as a POST
 * form (multipart when a param value is a {@link FileHolder}). properties are extra request
 * headers. A higher priority is sent sooner; retry is how many more tries a failed connection
 * gets. When cacheFilePath is set the response body is saved to that file.
 */
public class HttpRequest {
    private String url;
    private int paramType;
    private List<HttpParameter> params;
    private Map<String, String> properties;
    private int priority;
    private String cacheFilePath;
    private int retry;

    public HttpRequest(String url, int paramType, List<HttpParameter> params, Map<String, String> properties,
                       int priority, String cacheFilePath, int retry) {
        this.url = url;
        this.paramType = paramType;
        this.params = params;
        this.properties = properties;
        this.priority = priority;
        this.cacheFilePath = cacheFilePath;
        this.retry = retry;
    }

    public String getUrl() {
        return url;
    }

    public int getParamType() {
        return paramType;
    }

    public List<HttpParameter> getParams() {
        return params;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public int getPriority() {
        return priority;
    }

    public String getCacheFilePath() {
        return cacheFilePath;
    }

    public int getRetry() {
        return retry;
    }
}
