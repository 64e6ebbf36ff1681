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
import com.dratavan.xchat_android_core.im.custom.bean.MultiGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MultiLuckyGiftAttachment;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;

import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

/**
 * The room side of the IM: the event stream of the room the user is in, fed by the chat room's
 * messages and kick-outs, the room's public-screen messages, and sending into the room.
 */
public class IMNetEaseManager {
    private static final IMNetEaseManager INSTANCE = new IMNetEaseManager();

    public static IMNetEaseManager get() {
        return INSTANCE;
    }

    private final PublishSubject<RoomEvent> roomEventSubject = PublishSubject.create();
    private final PublishSubject<RelationShipEvent> relationShipEventSubject = PublishSubject.create();

    private final Observer<List<ChatRoomMessage>> roomMessageObserver = messages -> {
        for (ChatRoomMessage message : messages) {
            if (AvRoomDataManager.get().mCurrentRoomInfo == null
                    || !TextUtils.equals(message.getSessionId(), String.valueOf(AvRoomDataManager.get().getRoomId()))) {
                continue;
            }
            // A car another user enters with only plays (event 33); gifts show on the public
            // screen and raise their effect events (34 one receiver, 35 several, 52 lucky gifts).
            if (message.getAttachment() instanceof CarAttachment) {
                RoomEvent carEvent = new RoomEvent().setEvent(33).setChatRoomMessage(message);
                carEvent.mRoomCarMsgAttachment = (CarAttachment) message.getAttachment();
                roomEventSubject.onNext(carEvent);
                continue;
            }
            addMessages(message);
            if (message.getAttachment() instanceof GiftAttachment && ((GiftAttachment) message.getAttachment()).getFirst() == 3
                    && ((GiftAttachment) message.getAttachment()).getSecond() == 31) {
                roomEventSubject.onNext(new RoomEvent().setEvent(34).setChatRoomMessage(message)
                        .setGiftReceiveInfo(((GiftAttachment) message.getAttachment()).getGiftReceiveInfo()));
            } else if (message.getAttachment() instanceof MultiGiftAttachment) {
                roomEventSubject.onNext(new RoomEvent().setEvent(35).setChatRoomMessage(message)
                        .setMultiGiftReceiveInfo(((MultiGiftAttachment) message.getAttachment()).getMultiGiftReceiveInfo()));
            } else if (message.getAttachment() instanceof MultiLuckyGiftAttachment) {
                roomEventSubject.onNext(new RoomEvent().setEvent(52).setChatRoomMessage(message)
                        .setMultiLuckyGiftReceiveInfos(((MultiLuckyGiftAttachment) message.getAttachment()).getMultiLuckyGiftReceiveInfos()));
            }
        }
    };

    private final Observer<ChatRoomKickOutEvent> kickOutObserver = event ->
            roomEventSubject.onNext(new RoomEvent().setEvent(2).setReason(event));

    private IMNetEaseManager() {
    }

    /** Listens to the chat room while the user is in one. */
    public void observeChatRoom(boolean register) {
        ChatRoomServiceObserve observe = NIMClient.getService(ChatRoomServiceObserve.class);
        observe.observeReceiveMessage(roomMessageObserver, register);
        observe.observeKickOutEvent(kickOutObserver, register);
    }

    public PublishSubject<RoomEvent> getChatRoomEventObservable() {
        return roomEventSubject;
    }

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
        if (message == null) {
            return;
        }
        AvRoomDataManager.get().getChatRoomMessages().add(message);
        AvRoomDataManager.get().getChatRoomMsgProcessor().onNext(message);
    }

    public void addMessagesImmediately(ChatRoomMessage message) {
        addMessages(message);
    }

    /** Adds a message to the public screen while it is closed (tips, the welcome line). */
    public void addCloseScreenMessages(ChatRoomMessage message) {
        addMessages(message);
    }

    /** The first message of the room's public screen (its welcome line), or null. */
    public ChatRoomMessage getFirstMessageContent() {
        List<ChatRoomMessage> messages = AvRoomDataManager.get().getChatRoomMessages();
        return messages.isEmpty() ? null : messages.get(0);
    }

    public void sendChatRoomMessage(ChatRoomMessage message, DialogActionCallback<ChatRoomMessage> callback) {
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
        CarAttachment attachment = new CarAttachment(15, 151);
        attachment.effect = effect;
        attachment.msg = nick + " 驾驶座驾进入房间";
        return sendChatRoomMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(
                String.valueOf(AvRoomDataManager.get().getRoomId()), attachment), false);
    }

    /** Friend relation changes (IMFriendModel posts event 2 with the friend accounts). */
    public PublishSubject<RelationShipEvent> getRelationShipEventObservable() {
        return relationShipEventSubject;
    }

    /** Sends a one-to-one or team message; answers the message once the IM server took it. */
    public Single<IMMessage> sendMessage(IMMessage message) {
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
        EFTAttachment attachment = new EFTAttachment(60, 601);
        attachment.setInfo(info);
        sendMessage(MessageBuilder.createCustomMessage(uid, SessionTypeEnum.P2P, attachment)).subscribe((m, e) -> {
        });
    }

    public IMMessage queryMessageByUuid(String uuid) {
        List<IMMessage> list = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(Collections.singletonList(uuid));
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveMessageToLocal(IMMessage message) {
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
    }

    /** Keeps a system notice's state in the stored message's local extension. */
    public void updateErbanSysMsgInfoMessage(String uuid, ErbanSysMsgInfo info) {
        IMMessage message = queryMessageByUuid(uuid);
        if (message != null) {
            message.setLocalExtension(ErbanSysMsgInfo.convertToMap(info));
            NIMClient.getService(MsgService.class).updateIMMessage(message);
        }
    }
}
