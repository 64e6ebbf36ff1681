package com.dratavan.xchat_android_core.user.bean;

/**
 * A medal (成就) a user has: its name and picture.
 */
public class UserDetailMedalInfo {
    private long medalId;
    private String medalName;
    private String picUrl;

    public long getMedalId() {
        return medalId;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
