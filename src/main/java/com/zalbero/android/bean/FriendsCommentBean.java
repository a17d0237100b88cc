/*
 * Holds one comment as strings: the comment id, the author's id and nickname, the content and
 * input time. For a reply it also holds the replied-to user's id and nickname.
 */
package com.zalbero.android.bean;

/**
 * 盟友圈评论
 */
public class FriendsCommentBean {

    private String commentId;
    private String memberid;
    private String nickname;
    private String nickname2;//被回复人昵称
    private String rid;//被回复人id
    private String content;
    /**
     * The time stays a string, unlike the long times in ClockIn, so sorting or formatting it needs
     * parsing first.
     */
    private String inputtime;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

    /**
     * Returns null if the field was never set, so check it before building reply text.
     */
    public String getNickname2() {
        return nickname2;
    }

    public void setNickname2(String nickname2) {
        this.nickname2 = nickname2;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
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
}
