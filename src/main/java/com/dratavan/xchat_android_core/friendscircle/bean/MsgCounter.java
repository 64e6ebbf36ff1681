/*
 * Holds one user's unread counts for @ mentions, comments and likes, with uid naming whose counts
 * they are. Every field has a setter, so a caller can clear or adjust a count after the user reads
 * it.
 */
package com.dratavan.xchat_android_core.friendscircle.bean;

/** Unread moment counters pushed by the server (notification 39/391). */
public class MsgCounter {
    private long uid;
    private int atCount;
    private int commentCount;
    private int likeCount;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getAtCount() {
        return atCount;
    }

    public void setAtCount(int atCount) {
        this.atCount = atCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
