/*
 * A mutable holder for one news item: an id, a title, a description, a thumbnail and an input
 * time. All are strings with plain getters and setters.
 */
package com.zalbero.android.bean;

/**
 * 资讯
 */
public class ZiXunBean {

    private String newsId;
    private String title;
    private String description;
    /**
     * Stored exactly as given; loading it as an image is left to the caller.
     */
    private String thumb;
    private String inputtime;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }
}
