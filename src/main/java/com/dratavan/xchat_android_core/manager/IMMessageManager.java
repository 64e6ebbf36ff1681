/*
 * A stateless singleton wrapper around the NIM MsgService; both methods pass straight through to
 * the SDK.
 */
package com.dratavan.xchat_android_core.manager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The current account's one-to-one sessions: unread total and removing a session.
 */
public class IMMessageManager {
    private static final IMMessageManager INSTANCE = new IMMessageManager();

    public static IMMessageManager get() {
        return INSTANCE;
    }

    public int queryUnreadMsg() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    /**
     * Only the P2P session with that account is removed, so a team session with the same id stays.
     */
    public void deleteRecentContact(String account) {
        NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
    }
}
