// Stand-in for the NetEase IM service (the SDK's server side, in-process): accounts and tokens, the logged-in
// account, every account's stored messages and recent contacts with unread counts, friends, black lists,
// user infos, chat rooms with members (and managers), messages and queues, and the observers of this process.
// The services handed out by NIMClient work on it; the backend stand-in registers accounts and pushes server
// messages through it.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class NimServer {
    private static final NimServer INSTANCE = new NimServer();

    public static NimServer get() {
        return INSTANCE;
    }

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final Map<String, List<IMMessage>> messages = new HashMap<>();
    private final Map<String, Map<String, RecentContact>> recents = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, Set<String>> blacks = new HashMap<>();
    private final Map<String, Integer> systemUnread = new HashMap<>();
    private final Map<String, Map<String, ChatRoomMember>> roomMembers = new HashMap<>();
    private final Map<String, List<ChatRoomMessage>> roomMessages = new HashMap<>();
    private final Map<String, Map<String, String>> roomQueues = new HashMap<>();
    /** Each room's managers (kept when they leave the room). */
    private final Map<String, Set<String>> roomManagers = new HashMap<>();
    private String account;
    /** The token the current client logged in with; a login of its account with another token is another client. */
    private String clientToken;
    private int kickedClientType;
    private MsgAttachmentParser parser;

    public final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<FriendChangedNotify>> friendObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<BlackListChangedNotify>> blackObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<ChatRoomMessage>>> roomObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<ChatRoomKickOutEvent>> kickObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<StatusCode>> onlineObservers = new CopyOnWriteArrayList<>();

    public static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    /** Observers are called on the main thread, as the SDK calls them. */
    private static <T> void notify(List<Observer<T>> list, T event) {
        Runnable r = () -> {
            for (Observer<T> o : list) {
                o.onEvent(event);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    // ---- server side: accounts, users, friends (called by the backend stand-in)

    public synchronized void registerAccount(String account, String token, String name, String avatar) {
        tokens.put(account, token);
        users.put(account, new NimUserInfo(account, name, avatar));
    }

    public synchronized void updateUser(String account, String name, String avatar) {
        NimUserInfo info = users.get(account);
        if (info == null) {
            users.put(account, new NimUserInfo(account, name, avatar));
        } else {
            info.setName(name);
            info.setAvatar(avatar);
        }
    }

    public synchronized void setFriends(String a, String b, boolean friendsNow) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            Set<String> set = set(friends, pair[0]);
            boolean changed = friendsNow ? set.add(pair[1]) : set.remove(pair[1]);
            if (changed && pair[0].equals(account)) {
                List<String> one = Collections.singletonList(pair[1]);
                notify(friendObservers, friendsNow ? new FriendChangedNotify(one, new ArrayList<>())
                        : new FriendChangedNotify(new ArrayList<>(), one));
            }
        }
    }

    public synchronized List<String> friendsOf(String account) {
        return new ArrayList<>(set(friends, account));
    }

    /** A custom message from the server or another account, given as its attachment's json. */
    public synchronized void deliverCustom(String fromAccount, String toAccount, String attachJson) {
        deliver(fromAccount, toAccount, MsgTypeEnum.custom, null, send -> attachJson);
    }

    /** A message from the server or another account arrives at toAccount (P2P). */
    public synchronized void deliver(String fromAccount, String toAccount, MsgTypeEnum type, String content, MsgAttachment attachment) {
        IMMessage message = new IMMessage(UUID.randomUUID().toString(), toAccount, SessionTypeEnum.P2P, fromAccount,
                type, content, attachment, System.currentTimeMillis());
        receive(message, toAccount);
    }

    public synchronized void deliverNotification(String fromAccount, String toAccount, String content) {
        if (toAccount.equals(account)) {
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(fromAccount);
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setFromAccount(fromAccount);
            notification.setContent(content);
            notify(notificationObservers, notification);
        }
    }

    /** A message from another member: a custom attachment reaches this process through the parser. */
    public synchronized void deliverRoomMessage(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null && parser != null) {
            message.setAttachment(parser.parse(message.getAttachment().toJson(true)));
        }
        roomList(message.getSessionId()).add(message);
        Map<String, ChatRoomMember> members = roomMembers.get(message.getSessionId());
        if (account != null && members != null && members.containsKey(account)) {
            notify(roomObservers, Collections.singletonList(message));
        }
    }

    public synchronized void kickOut(String roomId, String member, ChatRoomKickOutEvent.ChatRoomKickOutReason reason) {
        // Any caller may put a member out here, with no check of the caller's role, and the other
        // members get no notification. In the SDK only the room's creator or a manager may kick,
        // and the other members receive a ChatRoomMemberKicked notification.
        Map<String, ChatRoomMember> members = roomMembers.get(roomId);
        if (members != null && members.remove(member) != null && member.equals(account)) {
            notify(kickObservers, new ChatRoomKickOutEvent(roomId, reason));
        }
    }

    // ---- client side (called by the services)

    public synchronized String getAccount() {
        return account;
    }

    public synchronized int login(String account, String token) {
        if (account == null || token == null || !token.equals(tokens.get(account))) {
            return 302;
        }
        this.account = account;
        clientToken = token;
        return 200;
    }

    /**
     * A client of type clientType (1 Android, 2 iOS, 4 PC, 16 web, 32 server) logs in: the account's
     * earlier client, logged in with another token, is told KICKOUT, can read who kicked it and is
     * logged out (its next login kicks the other client, not itself).
     */
    public synchronized int login(String account, String token, int clientType) {
        boolean kicks = account != null && account.equals(this.account) && clientToken != null && !clientToken.equals(token);
        int code = login(account, token);
        if (code == 200 && kicks) {
            kickedClientType = clientType;
            logout();
            notify(onlineObservers, StatusCode.KICKOUT);
        }
        return code;
    }

    public synchronized void logout() {
        account = null;
    }

    public synchronized int getKickedClientType() {
        return kickedClientType;
    }

    public synchronized void setParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public synchronized NimUserInfo getUser(String account) {
        return users.get(account);
    }

    public synchronized int send(IMMessage message) {
        if (account == null) {
            return 403;
        }
        store(account, message);
        updateRecent(account, message.getSessionId(), message, false);
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            String to = message.getSessionId();
            if (set(blacks, to).contains(account)) {
                return 7101;
            }
            receive(message, to);
        }
        return 200;
    }

    /** The receiver's own copy: its session is the sender, and a custom attachment goes through the parser. */
    private void receive(IMMessage sent, String to) {
        MsgAttachment attachment = sent.getAttachment();
        if (sent.getMsgType() == MsgTypeEnum.custom && attachment != null && parser != null) {
            attachment = parser.parse(attachment.toJson(true));
        }
        IMMessage copy = new IMMessage(sent.getUuid(), sent.getFromAccount(), SessionTypeEnum.P2P, sent.getFromAccount(),
                sent.getMsgType(), sent.getContent(), attachment, sent.getTime());
        copy.setRemoteExtension(sent.getRemoteExtension());
        store(to, copy);
        updateRecent(to, copy.getSessionId(), copy, true);
        if (to.equals(account)) {
            notify(receiveObservers, Collections.singletonList(copy));
        }
    }

    public synchronized void sendNotification(CustomNotification notification) {
        if (account != null) {
            deliverNotification(account, notification.getSessionId(), notification.getContent());
        }
    }

    private void store(String owner, IMMessage message) {
        List<IMMessage> list = messages.get(owner);
        if (list == null) {
            messages.put(owner, list = new ArrayList<>());
        }
        for (IMMessage m : list) {
            if (m.getUuid().equals(message.getUuid())) {
                return;
            }
        }
        list.add(message);
    }

    private void updateRecent(String owner, String contactId, IMMessage last, boolean unread) {
        Map<String, RecentContact> map = recents.get(owner);
        if (map == null) {
            recents.put(owner, map = new LinkedHashMap<>());
        }
        String key = last.getSessionType() + contactId;
        RecentContact contact = map.get(key);
        if (contact == null) {
            map.put(key, contact = new RecentContact(contactId, last.getSessionType()));
        }
        contact.setLastMessage(last);
        if (unread) {
            contact.setUnreadCount(contact.getUnreadCount() + 1);
        }
        if (owner.equals(account)) {
            notify(recentObservers, Collections.singletonList(contact));
        }
    }

    public synchronized void saveToLocal(IMMessage message) {
        if (account != null) {
            store(account, message);
        }
    }

    public synchronized List<IMMessage> queryByUuid(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        for (IMMessage m : list(messages, account)) {
            if (uuids.contains(m.getUuid())) {
                result.add(m);
            }
        }
        return result;
    }

    public synchronized void update(IMMessage message) {
        for (IMMessage m : list(messages, account)) {
            if (m.getUuid().equals(message.getUuid()) && m != message) {
                m.setLocalExtension(message.getLocalExtension());
                m.setContent(message.getContent());
            }
        }
    }

    /** The current account's messages of one session, oldest first. */
    public synchronized List<IMMessage> history(String sessionId, SessionTypeEnum type) {
        List<IMMessage> result = new ArrayList<>();
        for (IMMessage m : list(messages, account)) {
            if (m.getSessionType() == type && m.getSessionId().equals(sessionId)) {
                result.add(m);
            }
        }
        return result;
    }

    public synchronized List<RecentContact> recentContacts() {
        Map<String, RecentContact> map = recents.get(account);
        List<RecentContact> result = map == null ? new ArrayList<>() : new ArrayList<>(map.values());
        Collections.sort(result, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return result;
    }

    public synchronized void deleteRecent(String contactId, SessionTypeEnum type) {
        Map<String, RecentContact> map = recents.get(account);
        if (map != null) {
            map.remove(type + contactId);
        }
    }

    public synchronized void clearUnread(String contactId, SessionTypeEnum type) {
        Map<String, RecentContact> map = recents.get(account);
        if (map == null) {
            return;
        }
        for (RecentContact c : map.values()) {
            if ((contactId == null || (c.getContactId().equals(contactId) && c.getSessionType() == type)) && c.getUnreadCount() > 0) {
                c.setUnreadCount(0);
                notify(recentObservers, Collections.singletonList(c));
            }
        }
    }

    public synchronized int totalUnread() {
        int total = 0;
        for (RecentContact c : recentContacts()) {
            total += c.getUnreadCount();
        }
        return total;
    }

    public synchronized int systemUnread() {
        Integer n = systemUnread.get(account);
        return n == null ? 0 : n;
    }

    public synchronized void resetSystemUnread() {
        systemUnread.remove(account);
    }

    public synchronized List<String> friends() {
        return new ArrayList<>(set(friends, account));
    }

    public synchronized List<String> blackList() {
        return new ArrayList<>(set(blacks, account));
    }

    public synchronized int setBlack(String target, boolean black) {
        if (account == null) {
            return 403;
        }
        Set<String> set = set(blacks, account);
        if (black ? set.add(target) : set.remove(target)) {
            List<String> one = Collections.singletonList(target);
            notify(blackObservers, black ? new BlackListChangedNotify(one, new ArrayList<>())
                    : new BlackListChangedNotify(new ArrayList<>(), one));
        }
        return 200;
    }

    // ---- chat rooms

    public synchronized int enterRoom(String roomId, Map<String, Object> extension) {
        if (account == null) {
            return 403;
        }
        NimUserInfo info = users.get(account);
        String nick = info == null ? account : info.getName();
        Map<String, ChatRoomMember> members = roomMembers.get(roomId);
        if (members == null) {
            roomMembers.put(roomId, members = new LinkedHashMap<>());
        }
        ChatRoomMember member = new ChatRoomMember(roomId, account, nick, info == null ? null : info.getAvatar(), extension);
        member.setMemberType(set(roomManagers, roomId).contains(account) ? MemberType.ADMIN : MemberType.GUEST);
        members.put(account, member);
        ChatRoomMessage in = new ChatRoomMessage(UUID.randomUUID().toString(), roomId, account, MsgTypeEnum.notification, null,
                new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberIn, Collections.singletonList(account),
                        Collections.singletonList(nick)), System.currentTimeMillis());
        in.setChatRoomMessageExtension(new ChatRoomMessageExtension(nick, info == null ? null : info.getAvatar(), extension));
        deliverRoomMessage(in);
        return 200;
    }

    public synchronized void exitRoom(String roomId) {
        // Leaving sends no notification, unlike entering. In the SDK the other members receive a
        // ChatRoomMemberExit notification when someone leaves.
        Map<String, ChatRoomMember> members = roomMembers.get(roomId);
        if (members != null && account != null) {
            members.remove(account);
        }
    }

    /** Marks target a manager of the room (isAdd) or no longer one; the members are told by a notification. */
    public synchronized ChatRoomMember markManager(String roomId, String target, boolean isAdd) {
        // Any caller may mark or unmark a manager here, with no check of who calls, and the target
        // need not be in the room. In the SDK only the room's creator may set managers.
        Set<String> managers = set(roomManagers, roomId);
        if (isAdd) {
            managers.add(target);
        } else {
            managers.remove(target);
        }
        Map<String, ChatRoomMember> members = roomMembers.get(roomId);
        ChatRoomMember member = members == null ? null : members.get(target);
        if (member != null) {
            member.setMemberType(isAdd ? MemberType.ADMIN : MemberType.GUEST);
        }
        NimUserInfo info = users.get(target);
        deliverRoomMessage(new ChatRoomMessage(UUID.randomUUID().toString(), roomId, account, MsgTypeEnum.notification, null,
                new ChatRoomNotificationAttachment(isAdd ? NotificationType.ChatRoomManagerAdd : NotificationType.ChatRoomManagerRemove,
                        Collections.singletonList(target), Collections.singletonList(info == null ? target : info.getName())),
                System.currentTimeMillis()));
        return member;
    }

    /** A member sets an entry of the room's queue; the members here are told by a queue-change notification. */
    public synchronized int updateQueue(String roomId, String key, String value) {
        Map<String, ChatRoomMember> members = roomMembers.get(roomId);
        if (account == null || members == null || !members.containsKey(account)) {
            return 13002;
        }
        Map<String, String> queue = roomQueues.get(roomId);
        if (queue == null) {
            roomQueues.put(roomId, queue = new LinkedHashMap<>());
        }
        queue.put(key, value);
        notify(roomObservers, Collections.singletonList(new ChatRoomMessage(UUID.randomUUID().toString(), roomId, account,
                MsgTypeEnum.notification, null, new ChatRoomQueueChangeAttachment(key, value), System.currentTimeMillis())));
        return 200;
    }

    public synchronized List<Entry<String, String>> queue(String roomId) {
        List<Entry<String, String>> result = new ArrayList<>();
        Map<String, String> queue = roomQueues.get(roomId);
        if (queue != null) {
            for (Map.Entry<String, String> e : queue.entrySet()) {
                result.add(new Entry<>(e.getKey(), e.getValue()));
            }
        }
        return result;
    }

    public synchronized List<ChatRoomMember> members(String roomId) {
        Map<String, ChatRoomMember> members = roomMembers.get(roomId);
        return members == null ? new ArrayList<>() : new ArrayList<>(members.values());
    }

    /** The sender's own message is answered, not delivered back to its observers. */
    public synchronized int sendRoomMessage(ChatRoomMessage message) {
        Map<String, ChatRoomMember> members = roomMembers.get(message.getSessionId());
        ChatRoomMember me = members == null || account == null ? null : members.get(account);
        if (me == null) {
            return 13002;
        }
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension(me.getNick(), me.getAvatar(), me.getExtension()));
        roomList(message.getSessionId()).add(message);
        return 200;
    }

    public synchronized List<ChatRoomMessage> roomHistory(String roomId, int limit) {
        List<ChatRoomMessage> list = roomList(roomId);
        return new ArrayList<>(list.subList(Math.max(0, list.size() - limit), list.size()));
    }

    private List<ChatRoomMessage> roomList(String roomId) {
        List<ChatRoomMessage> list = roomMessages.get(roomId);
        if (list == null) {
            roomMessages.put(roomId, list = new ArrayList<>());
        }
        return list;
    }

    private static <T> List<T> list(Map<String, List<T>> map, String key) {
        List<T> list = key == null ? null : map.get(key);
        return list == null ? new ArrayList<>() : list;
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> set = map.get(key);
        if (set == null) {
            map.put(key, set = new LinkedHashSet<>());
        }
        return set;
    }
}
