package com.dratavan.xchat_android_core.auth.entity;

import com.google.gson.annotations.SerializedName;

/** The saved session: uid and the access token that /oauth/ticket exchanges for a ticket. */
public class AccountInfo {

    private long uid;
    @SerializedName("access_token")
    private String accessToken;
    private String netEaseToken;

    public long getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNetEaseToken() {
        return netEaseToken;
    }
}
