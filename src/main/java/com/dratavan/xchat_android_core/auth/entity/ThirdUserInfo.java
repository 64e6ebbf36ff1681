package com.dratavan.xchat_android_core.auth.entity;

/** The profile a QQ / WeChat sign-in hands over (prefills the new-user form). */
public class ThirdUserInfo {

    private String userName;
    private String userIcon;
    private String userGender;

    public ThirdUserInfo(String userName, String userIcon, String userGender) {
        this.userName = userName;
        this.userIcon = userIcon;
        this.userGender = userGender;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /** "m" or "f". */
    public String getUserGender() {
        return userGender;
    }
}
