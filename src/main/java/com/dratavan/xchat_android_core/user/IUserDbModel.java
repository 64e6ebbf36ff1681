/*
 * Stores a user's detailed info and reads it back by uid.
 */
package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

public interface IUserDbModel {

    void saveDetailUserInfo(UserInfo info);

    UserInfo queryDetailUserInfo(long uid);
}
