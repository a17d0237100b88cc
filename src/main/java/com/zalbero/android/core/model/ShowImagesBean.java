package com.zalbero.android.core.model;

import java.io.Serializable;

/**
 * 一张图片: url is relative to the site base; alt and sort are its caption and order.
 * Serializable, because image lists travel in Intent extras.
 */
public class ShowImagesBean implements Serializable {

    private String url;
    private String alt;
    private String sort;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
