/*
 * Wraps one UserDetail so it can be passed as a single object; the value is set once in the
 * constructor and afterwards only read.
 */
package com.dratavan.cutesound.user.event;

import com.dratavan.xchat_android_core.user.bean.UserDetail;

/**
 * @brief 携带用户详情 UserDetail 的载体
 */
public class UserDetailHolder {
    private UserDetail userDetail;

    public UserDetailHolder(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }
}
