/*
 * Holds one latest-activity item from a profile as four Strings with pass-through accessors;
 * nothing is decoded here.
 */
package com.zalbero.android.bean;

/**
 * 个人资料里的最新动态
 */
public class MyinfosDontaiBean {

    private String basicInfo;//视频
    private String content;
    private String thumb;
    /**
     * showImages stays raw text; a caller must parse it before use, and a null or malformed value
     * reaches that parser unchanged.
     */
    private String showImages;//图片(JSON文本)

    public String getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(String basicInfo) {
        this.basicInfo = basicInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getShowImages() {
        return showImages;
    }

    public void setShowImages(String showImages) {
        this.showImages = showImages;
    }
}
