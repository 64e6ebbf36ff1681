/*
 * Holds the circle's unread badge state. Every field has a setter, so a caller can zero a count or
 * mark the follow feed read after the user views it.
 */
package com.dratavan.xchat_android_core.circle.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 圈子未读数：评论和@、点赞，以及关注动态是否有新内容。
 */
public class RedPointInfo {
    private int commentATCount;
    private int thumbsCount;
    /**
     * Gson reads and writes this field under the key isReadFollow; renaming the field keeps that
     * key, and dropping the annotation would change it.
     */
    @SerializedName("isReadFollow")
    private boolean readFollow;

    public int getCommentATCount() {
        return commentATCount;
    }

    public void setCommentATCount(int commentATCount) {
        this.commentATCount = commentATCount;
    }

    public int getThumbsCount() {
        return thumbsCount;
    }

    public void setThumbsCount(int thumbsCount) {
        this.thumbsCount = thumbsCount;
    }

    public boolean isReadFollow() {
        return readFollow;
    }

    public void setReadFollow(boolean readFollow) {
        this.readFollow = readFollow;
    }
}
