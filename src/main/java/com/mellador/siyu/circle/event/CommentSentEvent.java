/*
 * Carries the commenting user; setUserInfo returns the event, so it can be created, filled and
 * posted in one expression.
 */
package com.mellador.siyu.circle.event;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * 主评论发送成功。
 */
public class CommentSentEvent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public CommentSentEvent setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }
}
