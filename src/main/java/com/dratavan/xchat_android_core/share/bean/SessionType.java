/*
 * Maps the share target's type to a NIM session type: 2 gives Team, and any other value, 1 or not,
 * gives P2P.
 */
package com.dratavan.xchat_android_core.share.bean;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 分享目标的会话类型：1 为个人，2 为群。
 */
public class SessionType {

    public static SessionTypeEnum get(int type) {
        return type == 2 ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
    }
}
