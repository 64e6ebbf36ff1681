// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.MsgService): sends and stores the current
// account's messages, keeps its recent contacts and unread counts, and takes the custom attachment parser.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgService {

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimServer.get().setParser(parser);
    }

    /**
     * The resend flag is ignored in this stub, so a resent message goes out like a new one; in the
     * SDK it marks the resending of a message whose earlier send failed.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return new InvocationFuture<>(NimServer.get().send(message), null);
    }

    public void sendCustomNotification(CustomNotification notification) {
        NimServer.get().sendNotification(notification);
    }

    /**
     * The notify flag is not passed on in this stub; in the SDK, true makes the saved message
     * reach the receive-message observers.
     */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        NimServer.get().saveToLocal(message);
        return new InvocationFuture<>(200, null);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return NimServer.get().queryByUuid(uuids);
    }

    public void updateIMMessage(IMMessage message) {
        NimServer.get().update(message);
    }

    public List<IMMessage> queryMessageListBlock(String sessionId, SessionTypeEnum sessionType) {
        return NimServer.get().history(sessionId, sessionType);
    }

    public List<RecentContact> queryRecentContactsBlock() {
        return NimServer.get().recentContacts();
    }

    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        NimServer.get().deleteRecent(account, sessionType);
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        NimServer.get().clearUnread(account, sessionType);
    }

    public void clearAllUnreadCount() {
        NimServer.get().clearUnread(null, null);
    }

    public int getTotalUnreadCount() {
        return NimServer.get().totalUnread();
    }
}
