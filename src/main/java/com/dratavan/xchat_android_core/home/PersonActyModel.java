package com.dratavan.xchat_android_core.home;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

/** An active user row of the home page: the user, with the room they are in. */
public class PersonActyModel {

    private UserInfo userGeneralVo;

    public UserInfo getUserGeneralVo() {
        return userGeneralVo;
    }
}
