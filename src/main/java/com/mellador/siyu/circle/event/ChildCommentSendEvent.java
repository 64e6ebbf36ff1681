/*
 * Carries the details of a sent reply to its listeners: the user replied to, the text, the list
 * position, the new comment id, the reply type and the moment id. Each setter returns the event
 * itself, so one can be built in a single chain such as new
 * ChildCommentSendEvent().setText(t).setPosition(3).
 */
package com.mellador.siyu.circle.event;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * 回复发送成功：position 为被回复的主评论在列表中的位置，commentId 为新回复的 id，circleId 为其动态，
 * commentType 为 2 时回复的是子评论（显示回复对象 userInfo）。
 */
public class ChildCommentSendEvent {
    private UserInfo userInfo;
    private String text;
    private int position;
    private String commentId;
    /**
     * Stays 0 when never set; the class comment gives meaning only to the value 2.
     */
    private int commentType;
    private String circleId;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ChildCommentSendEvent setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public String getText() {
        return text;
    }

    public ChildCommentSendEvent setText(String text) {
        this.text = text;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public ChildCommentSendEvent setPosition(int position) {
        this.position = position;
        return this;
    }

    public String getCommentId() {
        return commentId;
    }

    public ChildCommentSendEvent setCommentId(String commentId) {
        this.commentId = commentId;
        return this;
    }

    public int getCommentType() {
        return commentType;
    }

    public ChildCommentSendEvent setCommentType(int commentType) {
        this.commentType = commentType;
        return this;
    }

    public String getCircleId() {
        return circleId;
    }

    public ChildCommentSendEvent setCircleId(String circleId) {
        this.circleId = circleId;
        return this;
    }
}
