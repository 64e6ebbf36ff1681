// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.SystemMessageService): the current account's
// unread system-message count.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimServer;

public class SystemMessageService {

    public int querySystemMessageUnreadCountBlock() {
        return NimServer.get().systemUnread();
    }

    public void resetSystemMessageUnreadCount() {
        NimServer.get().resetSystemUnread();
    }
}
