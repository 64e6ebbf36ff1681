package com.dratavan.xchat_android_core.room.bean;

/** The gold box's rules, as a picture. */
public class ConfigImgUrl {
    private String ruleUrl;

    public String getRuleUrl() {
        return ruleUrl;
    }
}
