/*
 * Turns the chat room and the IM inbox into app events. After observeChatRoom(true),
 * roomMessageObserver takes each batch of room messages. It drops messages from other rooms and
 * first offers each message to onSeatMessage; whatever is left is matched as a room notice or
 * custom attachment, usually added to AvRoomDataManager's public-screen list, and published as a
 * numbered RoomEvent on roomEventSubject. Seats live in AvRoomDataManager.mMicQueueMemberMap:
 * fetchMicQueue fills it on entry, queue-change messages replace one seat at a time, keepCharm
 * carries a seated member's gift value over, and updateOwnVoice switches this user's RTC role.
 * noticeObserver is registered once, in the constructor, and re-posts the server's private notices
 * on RxBus or EventBus, while the send methods wrap NIM callbacks in DialogActionCallback or
 * RxJava Single.
 */
package com.dratavan.xchat_android_core.manager;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserve;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.xchat_android_core.im.custom.bean.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.EFTAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.EFTRedPacketInfo;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgInfo;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftPackageAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LevelUpAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.BlindDateAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GuestCardAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAllMicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.NameplateAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RedPacket3Attachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.dratavan.xchat_android_core.giftpackage.GiftPackageEvent;
import com.dratavan.xchat_android_core.level.event.CharmLevelUpEvent;
import com.dratavan.xchat_android_core.level.event.LevelUpEvent;
import com.dratavan.xchat_android_core.level.event.MedalEvent;
import com.dratavan.xchat_android_core.nameplate.event.NameplateEvent;
import com.dratavan.xchat_android_core.room.event.AllRedEvent;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import org.greenrobot.eventbus.EventBus;
import com.dratavan.xchat_android_core.im.custom.bean.MultiGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MultiLuckyGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.PkAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.PkVoteAttachment;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueCommonUpdate;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.util.Entry;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

/**
 * The room side of the IM: the event stream of the room the user is in, fed by the chat room's
 * messages and kick-outs, the room's public-screen messages, and sending into the room; and the
 * server's notices in private messages, handed on as the main screen's events.
 */
public class IMNetEaseManager {
    /**
     * Eager instance: loading the class runs the constructor, so the private-message observer is
     * registered the first time get() is called, and nothing here ever unregisters it.
     */
    private static final IMNetEaseManager INSTANCE = new IMNetEaseManager();

    public static IMNetEaseManager get() {
        return INSTANCE;
    }

    /**
     * A PublishSubject replays nothing, so a screen subscribing late misses earlier events; onNext
     * runs on whatever thread delivered the SDK callback or the fetch result.
     */
    private final PublishSubject<RoomEvent> roomEventSubject = PublishSubject.create();
    private final PublishSubject<RelationShipEvent> relationShipEventSubject = PublishSubject.create();

    /**
     * The branch order matters. Each branch that ends in continue keeps the message away from the
     * public-screen and effect steps further down, so moving a check changes which events a
     * message can raise.
     */
    private final Observer<List<ChatRoomMessage>> roomMessageObserver = messages -> {
        for (ChatRoomMessage message : messages) {
            // This also drops everything once release() has cleared the room. The session id is
            // compared as text, for example room id 1234 against "1234".
            if (AvRoomDataManager.get().mCurrentRoomInfo == null
                    || !TextUtils.equals(message.getSessionId(), String.valueOf(AvRoomDataManager.get().getRoomId()))) {
                continue;
            }
            // onSeatMessage returns true for queue changes and for seat invitations (second 81). A
            // put-down notice (82) returns false and goes on to be added to the public screen.
            if (onSeatMessage(message)) {
                continue;
            }
            // The room's info changed (password, settings): it is fetched again (event 10).
            if (message.getAttachment() instanceof ChatRoomNotificationAttachment
                    && ((ChatRoomNotificationAttachment) message.getAttachment()).getType() == NotificationType.ChatRoomInfoUpdated) {
                // The uid is captured before the asynchronous fetch. On arrival the result is
                // applied only if the user is still in a room with that owner, so a slow reply
                // cannot overwrite a room entered later. Fetch errors are dropped.
                long roomUid = AvRoomDataManager.get().getRoomUid();
                AvRoomModel.get().getRoomInfo(roomUid).subscribe(roomInfo -> {
                    if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().getRoomUid() == roomUid) {
                        AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
                        roomEventSubject.onNext(new RoomEvent().setEvent(10).setRoomInfo(roomInfo));
                    }
                }, e -> { });
                continue;
            }
            // A member made a manager joins the room's manager list; one no longer a manager leaves it (event 8).
            NotificationType type = message.getAttachment() instanceof ChatRoomNotificationAttachment
                    ? ((ChatRoomNotificationAttachment) message.getAttachment()).getType() : null;
            // Only the first target is read, so the notice must carry at least one. Adding skips
            // accounts already in the list, which keeps it free of duplicates. Removal does not
            // change the list here; event 8 carries the account.
            if (type == NotificationType.ChatRoomManagerAdd || type == NotificationType.ChatRoomManagerRemove) {
                ChatRoomNotificationAttachment notice = (ChatRoomNotificationAttachment) message.getAttachment();
                String account = notice.getTargets().get(0);
                if (type == NotificationType.ChatRoomManagerRemove) {
                    roomEventSubject.onNext(new RoomEvent().setEvent(8).setAccount(account));
                } else if (!AvRoomDataManager.get().isManager(account)) {
                    AvRoomDataManager.get().mRoomManagerList.add(new ChatRoomMember(message.getSessionId(), account,
                            notice.getTargetNicks().get(0), null, null));
                }
                continue;
            }
            // Another member's level-up in the room (first 53): its pop-up, 84 for charm (second as 242), else 82.
            if (message.getAttachment() instanceof LevelUpAttachment) {
                // For example, a second of 532 gives event 84 and any other second gives 82.
                // Because of the continue, level-up messages never reach the public screen.
                noticeRoomEvent(message, ((LevelUpAttachment) message.getAttachment()).getSecond() == 532 ? 84 : 82);
                continue;
            }
            // A car another user enters with only plays (event 33); gifts show on the public
            // screen and raise their effect events (34 one receiver, 35 several, 52 lucky gifts; a
            // gold-box prize 49, its banner), as magic does (39 one receiver, 40 all seats); a
            // member's entry raises 30 (welcome), blind-date couples 71, a guest card 87.
            if (message.getAttachment() instanceof CarAttachment) {
                // The field is assigned directly on the event. The continue keeps car entries off
                // the public screen.
                RoomEvent carEvent = new RoomEvent().setEvent(33).setChatRoomMessage(message);
                carEvent.mRoomCarMsgAttachment = (CarAttachment) message.getAttachment();
                roomEventSubject.onNext(carEvent);
                continue;
            }
            // PK notices other than a result (511), votes, blind-date couples and guest cards show in their own views, not as rows.
            Object attachment = message.getAttachment();
            // && binds tighter than ||, so a PkAttachment is held back only when its second is not
            // 511. A 512 start stays off the screen while a 511 result is added. Vote, blind-date
            // and guest-card messages are never added, and every other message that gets this far
            // is added, gifts and member entries included.
            if (!(attachment instanceof PkVoteAttachment || attachment instanceof BlindDateAttachment || attachment instanceof GuestCardAttachment
                    || attachment instanceof PkAttachment && ((PkAttachment) attachment).getSecond() != 511)) {
                addMessages(message);
            }
            // Only a gift with first 3 and second 31 raises event 34. Other GiftAttachment
            // messages are shown on the screen but raise nothing. The else-if chain raises at most
            // one effect event per message.
            if (message.getAttachment() instanceof GiftAttachment && ((GiftAttachment) message.getAttachment()).getFirst() == 3
                    && ((GiftAttachment) message.getAttachment()).getSecond() == 31) {
                updateMicQueueCharm(message, ((GiftAttachment) message.getAttachment()).getGiftReceiveInfo());
                roomEventSubject.onNext(new RoomEvent().setEvent(34).setChatRoomMessage(message)
                        .setGiftReceiveInfo(((GiftAttachment) message.getAttachment()).getGiftReceiveInfo()));
            } else if (message.getAttachment() instanceof MultiGiftAttachment) {
                updateMicQueueCharm(message, ((MultiGiftAttachment) message.getAttachment()).getMultiGiftReceiveInfo());
                roomEventSubject.onNext(new RoomEvent().setEvent(35).setChatRoomMessage(message)
                        .setMultiGiftReceiveInfo(((MultiGiftAttachment) message.getAttachment()).getMultiGiftReceiveInfo()));
            } else if (message.getAttachment() instanceof MultiLuckyGiftAttachment) {
                // The seat charm is taken from the last entry of the list. A null or empty list
                // skips the charm update, but event 52 is still raised.
                List<GiftReceiveInfo> lucky = ((MultiLuckyGiftAttachment) message.getAttachment()).getMultiLuckyGiftReceiveInfos();
                updateMicQueueCharm(message, lucky == null || lucky.isEmpty() ? null : lucky.get(lucky.size() - 1));
                roomEventSubject.onNext(new RoomEvent().setEvent(52).setChatRoomMessage(message)
                        .setMultiLuckyGiftReceiveInfos(((MultiLuckyGiftAttachment) message.getAttachment()).getMultiLuckyGiftReceiveInfos()));
            } else if (message.getAttachment() instanceof MagicAttachment) {
                roomEventSubject.onNext(new RoomEvent().setEvent(39).setChatRoomMessage(message)
                        .setMagicReceivedInfo(((MagicAttachment) message.getAttachment()).getMagicReceivedInfo()));
            } else if (message.getAttachment() instanceof MagicAllMicAttachment) {
                roomEventSubject.onNext(new RoomEvent().setEvent(40).setChatRoomMessage(message)
                        .setMultiMagicReceivedInfo(((MagicAllMicAttachment) message.getAttachment()).getMultiMagicReceivedInfo()));
            } else if (type == NotificationType.ChatRoomMemberIn) {
                // type was worked out before the manager check, so it is reused here for
                // member-entry notices.
                noticeRoomEvent(message, 30);
            } else if (message.getAttachment() instanceof BlindDateAttachment) {
                noticeRoomEvent(message, 71);
            } else if (message.getAttachment() instanceof GuestCardAttachment) {
                noticeRoomEvent(message, 87);
            } else if (message.getAttachment() instanceof RoomBoxPrizeAttachment) {
                noticeRoomEvent(message, 49);
            } else if (message.getAttachment() instanceof PkAttachment && ((PkAttachment) message.getAttachment()).roomPkInfo != null) {
                // A PK notice carries the PK as it stands (AvRoomDataManager.isPking reads it).
                AvRoomDataManager.get().roomPkInfo = ((PkAttachment) message.getAttachment()).roomPkInfo;
                // 512 a PK started (79), 511 its result (80), 513 a cancel (81).
                int second = ((PkAttachment) message.getAttachment()).getSecond();
                if (second == 512) {
                    // A starting PK resets this user's vote count to what the PK reports as
                    // remaining. Results and cancels leave the count as it is.
                    AvRoomDataManager.get().pkVoteCount = AvRoomDataManager.get().roomPkInfo.getRemainVoteCount();
                }
                // Example: 512 gives 79 and 511 gives 80. Any other second, 513 included, gives
                // 81.
                noticeRoomEvent(message, second == 512 ? 79 : second == 511 ? 80 : 81);
            } else if (message.getAttachment() instanceof PkVoteAttachment) {
                // Vote messages reach here only after being kept off the public screen above.
                noticeRoomEvent(message, 811);
            }
        }
    };

    /**
     * Fires only while observeChatRoom(true) is in effect. The SDK's kick-out event travels as the
     * reason.
     */
    private final Observer<ChatRoomKickOutEvent> kickOutObserver = event ->
            roomEventSubject.onNext(new RoomEvent().setEvent(2).setReason(event));

    /**
     * The server's notices to this user: a server-wide red packet (50/501) on RxBus, a level
     * reached (24: 242 charm, 243 wealth, 245 medal), a nameplate (54) and a gift package (55) on EventBus.
     */
    private final Observer<List<IMMessage>> noticeObserver = messages -> {
        // Any attachment type not listed is ignored. A level-up whose first is not 24, or whose
        // second is not 242, 243 or 245, posts nothing.
        for (IMMessage message : messages) {
            MsgAttachment attachment = message.getAttachment();
            if (attachment instanceof RedPacket3Attachment) {
                RxBus.get().post(new AllRedEvent(((RedPacket3Attachment) attachment).getRedPacketInfo()));
            } else if (attachment instanceof LevelUpAttachment && ((LevelUpAttachment) attachment).getFirst() == 24) {
                LevelUpAttachment level = (LevelUpAttachment) attachment;
                if (level.getSecond() == 242) {
                    EventBus.getDefault().post(new CharmLevelUpEvent(level.levelName, level.levelLarge));
                } else if (level.getSecond() == 243) {
                    EventBus.getDefault().post(new LevelUpEvent(level.levelName, level.levelLarge));
                } else if (level.getSecond() == 245) {
                    EventBus.getDefault().post(new MedalEvent(level.levelName, level.levelNotice));
                }
            } else if (attachment instanceof NameplateAttachment) {
                EventBus.getDefault().post(new NameplateEvent((NameplateAttachment) attachment));
            } else if (attachment instanceof GiftPackageAttachment) {
                EventBus.getDefault().post(new GiftPackageEvent((GiftPackageAttachment) attachment));
            }
        }
    };

    private IMNetEaseManager() {
        // The second argument true registers the observer. It receives every incoming IM message,
        // not only notices, and filters them by attachment type.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(noticeObserver, true);
    }

    /** Listens to the chat room while the user is in one. */
    public void observeChatRoom(boolean register) {
        // Passing false removes both observers. Room messages and kick-outs are always registered
        // or removed together.
        ChatRoomServiceObserve observe = NIMClient.getService(ChatRoomServiceObserve.class);
        observe.observeReceiveMessage(roomMessageObserver, register);
        observe.observeKickOutEvent(kickOutObserver, register);
    }

    /** The seats' charm after a gift (the values the gift message carries, as of its time); the seats redraw (event 11). */
    private static void updateMicQueueCharm(ChatRoomMessage message, GiftReceiveInfo info) {
        // Without receive info there is neither a charm update nor event 11.
        if (info == null) return;
        RoomGiftValue value = new RoomGiftValue();
        // The update is stamped with the message's time, not the local clock.
        value.setCurrentTime(message.getTime());
        value.setGiftValueVos(info.getGiftValueVos());
        GiftValueCommonUpdate update = new GiftValueCommonUpdate();
        update.setRoomGiftValue(value);
        GiftValueMrg.get().updateMicQueueCharm(update);
        get().noticeRoomEvent(11);
    }

    public PublishSubject<RoomEvent> getChatRoomEventObservable() {
        return roomEventSubject;
    }

    /**
     * A null message gives an event with neither account nor attachment. A non-custom attachment,
     * such as the member-entry notification, still sets the account but leaves the custom
     * attachment empty.
     */
    public void noticeRoomEvent(ChatRoomMessage message, int event) {
        RoomEvent roomEvent = new RoomEvent().setEvent(event).setChatRoomMessage(message);
        if (message != null) {
            roomEvent.setAccount(message.getFromAccount());
            if (message.getAttachment() instanceof CustomAttachment) {
                roomEvent.setCustomAttachment((CustomAttachment) message.getAttachment());
            }
        }
        roomEventSubject.onNext(roomEvent);
    }

    public void noticeRoomEvent(int event) {
        roomEventSubject.onNext(new RoomEvent().setEvent(event));
    }

    /** Adds a message to the room's public screen. */
    public void addMessages(ChatRoomMessage message) {
        // The list is updated before the processor emits, so a subscriber that reads the list
        // inside onNext already sees the new message.
        if (message == null) {
            return;
        }
        AvRoomDataManager.get().getChatRoomMessages().add(message);
        AvRoomDataManager.get().getChatRoomMsgProcessor().onNext(message);
    }

    public void addMessagesImmediately(ChatRoomMessage message) {
        // Goes through the same list and processor as addMessages, with no separate fast path.
        addMessages(message);
    }

    /** Adds a message to the public screen while it is closed (tips, the welcome line). */
    public void addCloseScreenMessages(ChatRoomMessage message) {
        // The closed-screen state is not checked here; the message lands in the same list as any
        // other.
        addMessages(message);
    }

    /** The first message of the room's public screen (its welcome line), or null. */
    public ChatRoomMessage getFirstMessageContent() {
        List<ChatRoomMessage> messages = AvRoomDataManager.get().getChatRoomMessages();
        // This returns whatever was added first since the last release(). An empty list gives
        // null.
        return messages.isEmpty() ? null : messages.get(0);
    }

    public void sendChatRoomMessage(ChatRoomMessage message, DialogActionCallback<ChatRoomMessage> callback) {
        // false means this is a first send, not a resend. A null callback is allowed. A failure
        // reports the SDK code with a fixed text, and an exception reports -1 with the exception's
        // message.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFail(code, "发送失败");
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onFail(-1, exception.getMessage());
                }
            }
        });
    }

    public Single<ChatRoomMessage> sendChatRoomMessage(ChatRoomMessage message, boolean resend) {
        // Single.create is lazy: nothing is sent until subscription, and each new subscription
        // sends the message again. A failure becomes a Throwable holding only the callback's text,
        // so the error code is lost.
        return Single.create(emitter -> sendChatRoomMessage(message, new DialogActionCallback<ChatRoomMessage>() {
            @Override
            public void onSuccess(ChatRoomMessage sent) {
                emitter.onSuccess(sent);
            }

            @Override
            public void onFail(int code, String message) {
                emitter.onError(new Throwable(message));
            }
        }));
    }

    /**
     * Tells the room which car the user entered with (effect: its animation url); the others play
     * it (event 33).
     */
    public Single<ChatRoomMessage> sendCarPlayRoomMsgBySdk(String effect, long uid, String nick) {
        // 15/151 are the first and second values of the car notice. The text shown is the nick
        // followed by a fixed phrase.
        CarAttachment attachment = new CarAttachment(15, 151);
        attachment.effect = effect;
        attachment.msg = nick + " 驾驶座驾进入房间";
        // The room id is read at send time. Outside a room getRoomId() returns 0, so the target
        // becomes "0".
        return sendChatRoomMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(
                String.valueOf(AvRoomDataManager.get().getRoomId()), attachment), false);
    }

    // ---- seats: each seat is an entry of the chat room's queue (key: its position, -1 the owner's,
    // value: the seat as json: its lock and mute flags and the member sitting on it)

    /** Seats -1 (the owner's) to 7. */
    private static final int FIRST_SEAT = -1;
    /**
     * Positions -1 to 7 make nine seats in all.
     */
    private static final int LAST_SEAT = 7;

    /** Reads the room's seats from its queue (on entering the room); own seat takes the voice. */
    public void fetchMicQueue() {
        // A retry budget of 1 allows at most two queue requests per call.
        fetchMicQueue(1);
    }

    /** As fetchMicQueue(), asking again up to retries times while the user is still in that room. */
    private void fetchMicQueue(int retries) {
        // The id is captured so a retry can check that the user has not moved to another room in
        // the meantime.
        String roomId = String.valueOf(AvRoomDataManager.get().getRoomId());
        // Every seat is reset to free and unlocked before the request, so any position missing
        // from the queue stays empty after the fetch.
        AvRoomDataManager.get().mMicQueueMemberMap.clear();
        for (int position = FIRST_SEAT; position <= LAST_SEAT; position++) {
            AvRoomDataManager.get().mMicQueueMemberMap.put(position, new RoomQueueInfo(new RoomMicInfo(position), null));
        }
        NIMClient.getService(ChatRoomService.class).fetchQueue(roomId).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> entries) {
                for (Entry<String, String> entry : entries) {
                    // Queue keys are positions as text, for example "3" becomes 3; a non-numeric
                    // key throws NumberFormatException. The seat is stored under the position
                    // parseSeat gives it.
                    RoomQueueInfo seat = parseSeat(roomId, Integer.parseInt(entry.key), entry.value);
                    keepCharm(AvRoomDataManager.get().mMicQueueMemberMap.get(seat.mRoomMicInfo.getPosition()), seat);
                    AvRoomDataManager.get().mMicQueueMemberMap.put(seat.mRoomMicInfo.getPosition(), seat);
                    // With no old account, updateOwnVoice can only put this user on the speaker
                    // role; it cannot switch to listener from here.
                    updateOwnVoice(seat, null);
                }
            }

            @Override
            public void onFailed(int code) {
                // Example: fetchMicQueue() starts with 1. The first failure calls again with 0,
                // and a second failure stops. No retry happens after leaving or switching rooms.
                if (retries > 0 && AvRoomDataManager.get().mCurrentRoomInfo != null
                        && roomId.equals(String.valueOf(AvRoomDataManager.get().getRoomId()))) {
                    fetchMicQueue(retries - 1);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (retries > 0 && AvRoomDataManager.get().mCurrentRoomInfo != null
                        && roomId.equals(String.valueOf(AvRoomDataManager.get().getRoomId()))) {
                    fetchMicQueue(retries - 1);
                }
            }
        });
    }

    /** Writes seat position: its state micInfo and the member on it (null: free). */
    public void updateMicQueueBySdk(int position, RoomMicInfo micInfo, ChatRoomMember member, DialogActionCallback<String> callback) {
        // Example: a muted, free seat is written as {"micLock":false,"micMute":true}. The member
        // fields appear only when someone is seated, and parseSeat reads a seat with no account as
        // free.
        JSONObject seat = new JSONObject();
        seat.put("micLock", micInfo.isMicLock());
        seat.put("micMute", micInfo.isMicMute());
        if (member != null) {
            seat.put("account", member.getAccount());
            seat.put("nick", member.getNick());
            seat.put("avatar", member.getAvatar());
        }
        // The local map is not changed here; it changes only when the queue-change message comes
        // back through onSeatMessage. The key is the position as text.
        NIMClient.getService(ChatRoomService.class)
                .updateQueue(String.valueOf(AvRoomDataManager.get().getRoomId()), String.valueOf(position), seat.toJSONString())
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        if (callback != null) {
                            // Success carries an empty string, not the seat.
                            callback.onSuccess("");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) {
                            callback.onFail(code, "麦位操作失败(" + code + ")");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) {
                            callback.onFail(-1, exception.getMessage());
                        }
                    }
                });
    }

    /** Frees seat position (its lock and mute flags stay). */
    public void downMicroPhoneBySdk(int position, DialogActionCallback<String> callback) {
        // An unknown or empty seat fails locally with -1 without sending any request.
        RoomQueueInfo seat = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        if (seat == null || seat.mChatRoomMember == null) {
            if (callback != null) {
                callback.onFail(-1, "麦位上没有人");
            }
            return;
        }
        // The current mic info is passed back, so the lock and mute flags survive; the null member
        // clears the account.
        updateMicQueueBySdk(position, seat.mRoomMicInfo, null, callback);
    }

    /** A seat message to the room (81: invites uid up to micPosition, 82: puts uid down), shown here too. */
    public void sendMicMessageBySdk(int second, long uid, String targetNick, int micPosition) {
        // First value 8 is the one onSeatMessage checks on the receiving side. handleNick stays
        // null when no login user is cached.
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(8, second);
        UserInfo me = UserModel.get().getCacheLoginUserInfo();
        attachment.handleNick = me == null ? null : me.getNick();
        attachment.targetNick = targetNick;
        attachment.uid = uid;
        attachment.micPosition = micPosition;
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(
                String.valueOf(AvRoomDataManager.get().getRoomId()), attachment);
        sendChatRoomMessage(message, new DialogActionCallback<ChatRoomMessage>() {
            @Override
            public void onSuccess(ChatRoomMessage sent) {
                // Invitations (81) are never shown locally, and receivers' onSeatMessage hides
                // them too, while put-down notices are added here. Send failures are dropped
                // without notice.
                if (second != 81) {
                    addMessages(sent);
                }
            }

            @Override
            public void onFail(int code, String error) {
            }
        });
    }

    /**
     * Seat changes of the room: a queue change updates the seat (6 its member left, 9 a member sat
     * down, 7 its lock or mute changed); an invitation of this user is event 5, being put down 4.
     * Returns whether the message is handled (not for the public screen).
     */
    private boolean onSeatMessage(ChatRoomMessage message) {
        if (message.getAttachment() instanceof ChatRoomQueueChangeAttachment) {
            ChatRoomQueueChangeAttachment change = (ChatRoomQueueChangeAttachment) message.getAttachment();
            // The position comes from the change's key, not from the JSON body, and the parsed
            // seat replaces the old one whole.
            RoomQueueInfo seat = parseSeat(message.getSessionId(), Integer.parseInt(change.getKey()), change.getContent());
            int position = seat.mRoomMicInfo.getPosition();
            RoomQueueInfo old = AvRoomDataManager.get().mMicQueueMemberMap.get(position);
            AvRoomDataManager.get().mMicQueueMemberMap.put(position, seat);
            String oldAccount = old == null || old.mChatRoomMember == null ? null : old.mChatRoomMember.getAccount();
            String account = seat.mChatRoomMember == null ? null : seat.mChatRoomMember.getAccount();
            // keepCharm changes the same object already stored in the map, so calling it after put
            // still updates the stored seat.
            keepCharm(old, seat);
            // Passing the old account lets this user drop to the listener role when their own seat
            // is vacated.
            updateOwnVoice(seat, oldAccount);
            // Example: seat 3 goes from A to B and raises 6 for A, then 9 for B. If A is this
            // user, 25 naming B follows. The same member with only a lock change raises 7 with
            // posState 1 when locked and 0 otherwise. A rewrite with nothing changed raises
            // nothing.
            if (!TextUtils.equals(oldAccount, account)) {
                if (oldAccount != null) {
                    roomEventSubject.onNext(new RoomEvent().setEvent(6).setMicPosition(position).setAccount(oldAccount));
                }
                if (account != null) {
                    roomEventSubject.onNext(new RoomEvent().setEvent(9).setMicPosition(position).setAccount(account));
                }
                // This user's seat taken by another member: crowded off it (25, naming who took it).
                if (account != null && String.valueOf(AuthModel.get().getCurrentUid()).equals(oldAccount)) {
                    roomEventSubject.onNext(new RoomEvent().setEvent(25).setMicPosition(position).setAccount(account));
                }
            } else if (old == null || old.mRoomMicInfo.isMicLock() != seat.mRoomMicInfo.isMicLock()
                    || old.mRoomMicInfo.isMicMute() != seat.mRoomMicInfo.isMicMute()) {
                roomEventSubject.onNext(new RoomEvent().setEvent(7).setMicPosition(position)
                        .setPosState(seat.mRoomMicInfo.isMicLock() ? 1 : 0));
            }
            return true;
        }
        if (message.getAttachment() instanceof RoomQueueMsgAttachment
                && ((RoomQueueMsgAttachment) message.getAttachment()).getFirst() == 8) {
            RoomQueueMsgAttachment attachment = (RoomQueueMsgAttachment) message.getAttachment();
            // Only the user the notice targets gets event 5 or 4; every other client just shows it
            // or hides it.
            if (attachment.uid == AuthModel.get().getCurrentUid()) {
                roomEventSubject.onNext(new RoomEvent().setEvent(attachment.getSecond() == 81 ? 5 : 4)
                        .setMicPosition(attachment.micPosition).setAccount(String.valueOf(attachment.uid)));
            }
            // An 82 notice returns false and later reaches the public screen, but no later branch
            // raises an event for it.
            return attachment.getSecond() == 81;
        }
        return false;
    }

    /** The same member still on the seat (read again, or its lock or mute changed): the seat keeps its charm. */
    private static void keepCharm(RoomQueueInfo old, RoomQueueInfo seat) {
        // Gift value moves over only when the account matches. A different member starts with
        // whatever the new RoomQueueInfo holds.
        if (old != null && old.mChatRoomMember != null && seat.mChatRoomMember != null
                && old.mChatRoomMember.getAccount().equals(seat.mChatRoomMember.getAccount())) {
            seat.giftValueData = old.giftValueData;
        }
    }

    private static RoomQueueInfo parseSeat(String roomId, int position, String json) {
        // getBooleanValue treats a missing flag as false, and a member is built only when an
        // account is present.
        JSONObject seat = JSON.parseObject(json);
        RoomMicInfo micInfo = new RoomMicInfo(position);
        micInfo.setMicLock(seat.getBooleanValue("micLock"));
        micInfo.setMicMute(seat.getBooleanValue("micMute"));
        ChatRoomMember member = null;
        if (seat.getString("account") != null) {
            member = new ChatRoomMember(roomId, seat.getString("account"), seat.getString("nick"), seat.getString("avatar"), null);
        }
        return new RoomQueueInfo(micInfo, member);
    }

    /** On a seat this user speaks (silent while the seat is muted or the own mic is off), off it only listens. */
    private static void updateOwnVoice(RoomQueueInfo seat, String oldAccount) {
        // The uid is compared as text because seat accounts are stored as strings.
        String me = String.valueOf(AuthModel.get().getCurrentUid());
        if (seat.mChatRoomMember != null && me.equals(seat.mChatRoomMember.getAccount())) {
            RtcEngineManager.get().setRole(true);
            // A seat mute overrides the user's own mic choice: a muted seat stays silent even when
            // mIsNeedOpenMic is true.
            RtcEngineManager.get().setMute(seat.mRoomMicInfo.isMicMute() || !AvRoomDataManager.get().mIsNeedOpenMic);
        } else if (me.equals(oldAccount)) {
            // Only a seat this user has just left triggers this; seats other members leave leave
            // the role as it is.
            RtcEngineManager.get().setRole(false);
        }
    }

    /** Greets the newcomer nick (uid) on the room's public screen. */
    public void sendWelcomeMsg(String nick, long uid) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(
                String.valueOf(AvRoomDataManager.get().getRoomId()), "欢迎 " + nick + " 来到房间");
        // The text is the nick inside a fixed greeting. On success the sent message is added
        // locally; on failure sent is null and nothing happens.
        sendChatRoomMessage(message, false).subscribe((sent, e) -> {
            if (e == null) {
                addMessages(sent);
            }
        });
    }

    /** The public screen was closed or opened (roomInfo: the room's new info): the screens follow (event 10). */
    public Single<RoomInfo> closeOpenScreen(long roomId, RoomInfo roomInfo) {
        // This runs only on subscription. The room info and event 10 are applied only while the
        // user is still in roomId, yet roomInfo is returned either way.
        return Single.fromCallable(() -> {
            if (AvRoomDataManager.get().getRoomId() == roomId) {
                AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
                roomEventSubject.onNext(new RoomEvent().setEvent(10).setRoomInfo(roomInfo));
            }
            return roomInfo;
        });
    }

    /** Friend relation changes (IMFriendModel posts event 2 with the friend accounts). */
    public PublishSubject<RelationShipEvent> getRelationShipEventObservable() {
        return relationShipEventSubject;
    }

    /** Sends a one-to-one or team message; answers the message once the IM server took it. */
    public Single<IMMessage> sendMessage(IMMessage message) {
        // Also lazy. A failure's text includes the SDK code, and an exception is passed through
        // unchanged.
        return Single.create(emitter -> NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        emitter.onSuccess(message);
                    }

                    @Override
                    public void onFailed(int code) {
                        emitter.onError(new Throwable("发送失败 " + code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        emitter.onError(exception);
                    }
                }));
    }

    /** Sends the coin transfer card to the receiver's chat. */
    public void sendEFTRedpacketMsg(EFTRedPacketInfo info, String uid) {
        // 60/601 are the first and second values of the transfer card. The uid serves as the P2P
        // session id, and both the result and any error are ignored.
        EFTAttachment attachment = new EFTAttachment(60, 601);
        attachment.setInfo(info);
        sendMessage(MessageBuilder.createCustomMessage(uid, SessionTypeEnum.P2P, attachment)).subscribe((m, e) -> {
        });
    }

    public IMMessage queryMessageByUuid(String uuid) {
        // Returns directly from the local store; an unknown uuid gives an empty list and so null.
        List<IMMessage> list = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(Collections.singletonList(uuid));
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveMessageToLocal(IMMessage message) {
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
    }

    /** Keeps a system notice's state in the stored message's local extension. */
    public void updateErbanSysMsgInfoMessage(String uuid, ErbanSysMsgInfo info) {
        // An unknown uuid does nothing. Otherwise the local extension is replaced with the map of
        // info and stored back.
        IMMessage message = queryMessageByUuid(uuid);
        if (message != null) {
            message.setLocalExtension(ErbanSysMsgInfo.convertToMap(info));
            NIMClient.getService(MsgService.class).updateIMMessage(message);
        }
    }
}
