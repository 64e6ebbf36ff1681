/*
 * Carries one event of the room to its listeners: the code in event plus whichever payload fields
 * that code uses, the others left null or 0. Each setter returns this, so a sender can build and
 * fill one in a single chain, as new
 * RoomEvent().setEvent(5).setAccount(account).setMicPosition(3). Nothing checks that the fields
 * set fit the code, so a receiver picks fields by the code and must expect null objects and 0 ints
 * for the rest. roomQueueInfo and mRoomCarMsgAttachment are public fields with no setter, so they
 * are assigned after the chain.
 */
package com.dratavan.xchat_android_core.manager;

import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.xchat_android_core.im.custom.bean.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;

import java.util.List;

/**
 * One event of the room the user is in, by code: 1 entered, 2 put out of the room, 4 put off a
 * seat, 5 up a seat, 6 off a seat, 7 seat locked or unlocked, 8 manager removed, 9 seat member
 * changed, 10 room info changed, 20 left the room, 37 wallet changed, ... The fields used depend
 * on the code.
 */
public class RoomEvent {
    /**
     * The code from the class comment, and the only field that says which other fields are filled.
     * Unset, it reads 0, which is none of the listed codes.
     */
    private int event;
    private String account;
    /**
     * Seat index for the seat events. Unset, it reads 0, so a receiver cannot tell an unset seat
     * from a set 0 by the value alone.
     */
    private int micPosition;
    /**
     * Seat state for the seat events. Like micPosition, it reads 0 when unset.
     */
    private int posState;
    private ChatRoomMessage chatRoomMessage;
    /**
     * Typed as the chat room SDK's kick-out event, which fits code 2 (put out of the room).
     */
    private ChatRoomKickOutEvent reason;
    private CustomAttachment customAttachment;
    /**
     * The wallet that goes with code 37 (wallet changed).
     */
    private WalletInfo walletInfo;
    private RoomInfo roomInfo;

    public int getEvent() {
        return event;
    }

    public RoomEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public RoomEvent setAccount(String account) {
        this.account = account;
        return this;
    }

    public int getMicPosition() {
        return micPosition;
    }

    public RoomEvent setMicPosition(int micPosition) {
        this.micPosition = micPosition;
        return this;
    }

    public int getPosState() {
        return posState;
    }

    public RoomEvent setPosState(int posState) {
        this.posState = posState;
        return this;
    }

    public ChatRoomMessage getChatRoomMessage() {
        return chatRoomMessage;
    }

    public RoomEvent setChatRoomMessage(ChatRoomMessage chatRoomMessage) {
        this.chatRoomMessage = chatRoomMessage;
        return this;
    }

    public ChatRoomKickOutEvent getReason() {
        return reason;
    }

    public RoomEvent setReason(ChatRoomKickOutEvent reason) {
        this.reason = reason;
        return this;
    }

    public CustomAttachment getCustomAttachment() {
        return customAttachment;
    }

    public RoomEvent setCustomAttachment(CustomAttachment customAttachment) {
        this.customAttachment = customAttachment;
        return this;
    }

    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    public RoomEvent setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
        return this;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public RoomEvent setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        return this;
    }

    /** The seat queue entry of a seat event. */
    public RoomQueueInfo roomQueueInfo;
    /** The car another user entered with (event 33). */
    public CarAttachment mRoomCarMsgAttachment;
    /**
     * The gift and magic payloads come in several shapes: one receiver, several receivers in one
     * object, and, for lucky gifts, a list. A sender fills only the shape it has, so a receiver
     * must check each one for null. The list is null, not empty, when it was never set.
     */
    private GiftReceiveInfo giftReceiveInfo;
    private MultiGiftReceiveInfo multiGiftReceiveInfo;
    private List<GiftReceiveInfo> multiLuckyGiftReceiveInfos;
    private MagicReceivedInfo magicReceivedInfo;
    private MultiMagicReceivedInfo multiMagicReceivedInfo;

    public GiftReceiveInfo getGiftReceiveInfo() {
        return giftReceiveInfo;
    }

    public RoomEvent setGiftReceiveInfo(GiftReceiveInfo giftReceiveInfo) {
        this.giftReceiveInfo = giftReceiveInfo;
        return this;
    }

    public MultiGiftReceiveInfo getMultiGiftReceiveInfo() {
        return multiGiftReceiveInfo;
    }

    public RoomEvent setMultiGiftReceiveInfo(MultiGiftReceiveInfo multiGiftReceiveInfo) {
        this.multiGiftReceiveInfo = multiGiftReceiveInfo;
        return this;
    }

    public List<GiftReceiveInfo> getMultiLuckyGiftReceiveInfos() {
        return multiLuckyGiftReceiveInfos;
    }

    public RoomEvent setMultiLuckyGiftReceiveInfos(List<GiftReceiveInfo> multiLuckyGiftReceiveInfos) {
        this.multiLuckyGiftReceiveInfos = multiLuckyGiftReceiveInfos;
        return this;
    }

    public MagicReceivedInfo getMagicReceivedInfo() {
        return magicReceivedInfo;
    }

    public RoomEvent setMagicReceivedInfo(MagicReceivedInfo magicReceivedInfo) {
        this.magicReceivedInfo = magicReceivedInfo;
        return this;
    }

    public MultiMagicReceivedInfo getMultiMagicReceivedInfo() {
        return multiMagicReceivedInfo;
    }

    public RoomEvent setMultiMagicReceivedInfo(MultiMagicReceivedInfo multiMagicReceivedInfo) {
        this.multiMagicReceivedInfo = multiMagicReceivedInfo;
        return this;
    }
}
