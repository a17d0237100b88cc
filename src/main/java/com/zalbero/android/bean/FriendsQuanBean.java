/*
 * Holds one circle post: author, content, time and media links, plus three fields of JSON text for
 * images, likes and comments that this class leaves unparsed. showWindow is the only boolean
 * field; it defaults to false and changes only through setShowWindow.
 */
package com.zalbero.android.bean;

/**
 * 盟友圈动态
 */
public class FriendsQuanBean {

    private String dynamicId;
    private String memberid;
    private String nickname;
    private String avatar;
    private String content;
    private String inputtime;
    private String isFav;//是否已赞 1是0否
    private String thumb;
    /**
     * thumb and video are independent strings; nothing here requires both to be set together.
     */
    private String video;
    private String showImages;//图片(JSON文本)
    private String favsUsers;//点赞的人(JSON文本)
    private String commentUsers;//评论(JSON文本)
    private boolean showWindow;//是否显示点赞评论窗口

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    /**
     * Returns the raw flag string, which is null if never set, so compare it with "1" rather than
     * converting it to a number.
     */
    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Returns the stored JSON text without decoding it, or null if it was never set.
     */
    public String getShowImages() {
        return showImages;
    }

    public void setShowImages(String showImages) {
        this.showImages = showImages;
    }

    public String getFavsUsers() {
        return favsUsers;
    }

    public void setFavsUsers(String favsUsers) {
        this.favsUsers = favsUsers;
    }

    public String getCommentUsers() {
        return commentUsers;
    }

    public void setCommentUsers(String commentUsers) {
        this.commentUsers = commentUsers;
    }

    public boolean isShowWindow() {
        return showWindow;
    }

    /**
     * The flag lives only in this object; changing it touches no other field.
     */
    public void setShowWindow(boolean showWindow) {
        this.showWindow = showWindow;
    }
}
