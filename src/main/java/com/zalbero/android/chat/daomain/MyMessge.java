/*
 * A mutable record with an int id and seven string fields, read and written only through plain
 * getters and setters with no checks.
 */
package com.zalbero.android.chat.daomain;

/**
 * A row of MyMessageDao's table: a friends-circle notice from fromId about the post dytId.
 */
public class MyMessge {
    /**
     * 0 until setId runs; the class itself never assigns an id.
     */
    private int id;
    private String fromId;
    private String content;
    private String dytId;
    /**
     * Stored exactly as given; nothing here checks or loads it.
     */
    private String imgUrl;
    /**
     * Plain text like the other string fields; nothing here limits its values.
     */
    private String start;
    private String uid;
    /**
     * Kept as the given text; any formatting or date parsing is left to callers.
     */
    private String publishTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDytId() {
        return dytId;
    }

    public void setDytId(String dytId) {
        this.dytId = dytId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
