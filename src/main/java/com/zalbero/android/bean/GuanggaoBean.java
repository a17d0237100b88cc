/*
 * Describes one advertisement entry as six String fields with pass-through getters and setters; no
 * field is validated or tied to another.
 */
package com.zalbero.android.bean;

/**
 * 广告
 */
public class GuanggaoBean {

    private String id;
    private String dataid;
    private String title;
    /**
     * The type is text, so callers compare it against "0" to "3"; any other value, or null, falls
     * outside the listed cases and nothing here rejects it.
     */
    private String type;//0店铺 1外链 2商品 3资讯
    private String http;
    private String imgurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHttp() {
        return http;
    }

    public void setHttp(String http) {
        this.http = http;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
