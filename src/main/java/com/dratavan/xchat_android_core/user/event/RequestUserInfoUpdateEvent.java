package com.dratavan.xchat_android_core.user.event;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

/** The profile update was saved; carries the updated UserInfo. */
public class RequestUserInfoUpdateEvent {

    private final UserInfo data;

    public RequestUserInfoUpdateEvent(UserInfo data) {
        this.data = data;
    }

    public UserInfo getData() {
        return data;
    }
}
