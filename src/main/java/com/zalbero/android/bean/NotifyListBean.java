/*
 * Holds one notification: title, content and time for display, plus type and params. All five are
 * Strings with pass-through accessors, set independently, and nothing here checks that a given
 * type comes with the params it needs.
 */
package com.zalbero.android.bean;

/**
 * 消息通知
 */
public class NotifyListBean {

    private String title;
    private String content;
    private String addtime;
    private String type;//决定跳转的页面
    /**
     * params is a single String, so any id it carries stays as text until the caller converts it.
     */
    private String params;//跳转需要的id

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
