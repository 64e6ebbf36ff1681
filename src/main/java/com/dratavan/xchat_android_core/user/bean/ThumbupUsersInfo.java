/*
 * A user who liked a moment, holding just the uid and avatar for the avatar row; Serializable, so
 * it can travel in an Intent or a Bundle.
 */
package com.dratavan.xchat_android_core.user.bean;

import java.io.Serializable;

/**
 * 给一条动态点过赞的用户（头像列表用）。
 */
public class ThumbupUsersInfo implements Serializable {
    private int uid;
    private String avatar;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
