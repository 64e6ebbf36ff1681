package com.dratavan.xchat_android_core.gift;

import com.alibaba.fastjson.JSON;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.gift.bean.GiftComboInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MultiGiftAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.event.GiftComboList;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The gifts: the gift list as last loaded, looked up by id; sending them in a room (paid on the
 * server, which tells the room), to a moment's author or in a private chat.
 */
public class GiftModel {

    private static final GiftModel INSTANCE = new GiftModel();

    private final List<GiftInfo> giftInfos = new ArrayList<>();

    public static GiftModel get() {
        return INSTANCE;
    }

    /** The gifts as last loaded. */
    public List<GiftInfo> getGiftInfos() {
        return giftInfos;
    }

    /**
     * Sends giftNum of a gift to a moment's author (giftKey: the moment's id), paid in gold or, with
     * useKnap, from the gift bag; answers what was received.
     */
    public Single<GiftReceiveInfo> sendSquarePersonGift(String giftKey, long targetUid, int giftId, int giftNum, boolean useKnap) {
        return RxNet.create(Api.class).sendSquarePersonGift(AuthModel.get().getCurrentUid(), targetUid, giftKey, giftId,
                giftNum, useKnap ? 1 : 0, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    /**
     * Sends giftNum of a gift to a user in a private chat, paid in gold or, with useKnap, from the
     * gift bag; the receiver gets it as a gift message.
     */
    public Single<GiftReceiveInfo> sendPersonalGift(long targetUid, int giftId, int giftNum, boolean useKnap) {
        return RxNet.create(Api.class).sendPersonalGift(AuthModel.get().getCurrentUid(), targetUid, giftId, giftNum,
                useKnap ? 1 : 0, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    /** Loads the gift list into getGiftInfos(). */
    public Single<List<GiftInfo>> requestGiftInfos() {
        return RxNet.create(Api.class).getGiftList(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult())
                .doOnSuccess(list -> {
                    giftInfos.clear();
                    giftInfos.addAll(list);
                });
    }

    /**
     * Sends giftNum of a gift to a user in the room of roomUid, paid in gold; the server tells the
     * room (a gift message every member sees, with the room's charm after it).
     */
    public Single<GiftReceiveInfo> sendRoomGift(int giftType, int giftId, long targetUid, long roomUid, int giftNum,
                                                int goldPrice, boolean isPickGift, String currency) {
        return RxNet.create(Api.class).sendRoomGift(AuthModel.get().getCurrentUid(), targetUid, roomUid, giftId, giftNum,
                AuthModel.get().getTicket()).compose(RxHelper.singleMainResult())
                .doOnSuccess(info -> postCombo(giftId, targetUid, null, giftNum));
    }

    /** Sends giftNum of a gift to each of targetUids in the room (one all-mic gift message). */
    public Single<MultiGiftReceiveInfo> sendRoomMultiGift(int giftId, List<Long> targetUids, long roomUid, int giftNum,
                                                          int goldPrice, boolean isPickGift, String currency) {
        return RxNet.create(Api.class).sendWholeMicro(AuthModel.get().getCurrentUid(), joinUids(targetUids), roomUid,
                giftId, giftNum, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult())
                .doOnSuccess(info -> postCombo(giftId, 0, targetUids, giftNum));
    }

    /** Sends a lucky bag to each of targetUids in the room; the room is told what each one got. */
    public Single<List<GiftReceiveInfo>> sendLuckyBagToWholeMicro(int giftId, List<Long> targetUids, long roomUid,
                                                                  int giftNum, int goldPrice, String currency) {
        return RxNet.create(Api.class).sendLuckyBagToWholeMicro(AuthModel.get().getCurrentUid(), joinUids(targetUids),
                roomUid, giftId, giftNum, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult())
                .doOnSuccess(list -> postCombo(giftId, 0, targetUids, giftNum));
    }

    /** A room gift send, posted for the combo button to repeat (targetUids: an all-mic send). */
    private void postCombo(int giftId, long targetUid, List<Long> targetUids, int giftNum) {
        GiftComboInfo combo = new GiftComboInfo();
        combo.setGiftInfo(findGiftInfoById(giftId));
        combo.setUid(targetUid);
        combo.setNumber(giftNum);
        combo.setComboCount(giftNum);
        combo.setAllMic(targetUids != null);
        List<MicMemberInfo> members = new ArrayList<>();
        for (int i = 0; targetUids != null && i < targetUids.size(); i++) {
            MicMemberInfo member = new MicMemberInfo();
            member.setUid(targetUids.get(i));
            members.add(member);
        }
        combo.setMicMemberInfoList(members);
        ArrayList<GiftComboInfo> list = new ArrayList<>();
        list.add(combo);
        RxBus.get().post(new GiftComboList(list));
    }

    /** Shows the total of a combo of gifts to one user in the room (a gift row with its combo count). */
    public void sendComboGiftMessage(GiftReceiveInfo giftReceiveInfo) {
        GiftAttachment attachment = new GiftAttachment(3, 36);
        attachment.setGiftReceiveInfo(giftReceiveInfo);
        sendRoomMessage(attachment);
    }

    /** Shows the total of a combo of all-mic gifts in the room. */
    public void sendMultiComboGiftMessage(GiftReceiveInfo giftReceiveInfo) {
        MultiGiftAttachment attachment = new MultiGiftAttachment(12, 123);
        attachment.setMultiGiftReceiveInfo(JSON.parseObject(JSON.toJSONString(giftReceiveInfo), MultiGiftReceiveInfo.class));
        sendRoomMessage(attachment);
    }

    /** Into the room and onto the own public screen (the chat room gives others' messages only). */
    private void sendRoomMessage(CustomAttachment attachment) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(
                String.valueOf(AvRoomDataManager.get().getRoomId()), attachment);
        IMNetEaseManager.get().sendChatRoomMessage(message, false)
                .subscribe(IMNetEaseManager.get()::addMessages, e -> { });
    }

    private static String joinUids(List<Long> uids) {
        StringBuilder builder = new StringBuilder();
        for (Long uid : uids) {
            builder.append(uid).append(',');
        }
        return builder.toString();
    }

    public GiftInfo findGiftInfoById(int giftId) {
        for (GiftInfo giftInfo : giftInfos) {
            if (giftInfo.getGiftId() == giftId) {
                return giftInfo;
            }
        }
        return null;
    }

    private interface Api {
        @POST("gift/list")
        Single<ServiceResult<List<GiftInfo>>> getGiftList(@Query("uid") long uid, @Query("ticket") String ticket);

        @POST("gift/sendRoomGift")
        Single<ServiceResult<GiftReceiveInfo>> sendRoomGift(@Query("uid") long uid, @Query("targetUid") long targetUid,
                                                            @Query("roomUid") long roomUid, @Query("giftId") int giftId,
                                                            @Query("giftNum") int giftNum, @Query("ticket") String ticket);

        @POST("gift/sendWholeMicro")
        Single<ServiceResult<MultiGiftReceiveInfo>> sendWholeMicro(@Query("uid") long uid, @Query("targetUids") String targetUids,
                                                                   @Query("roomUid") long roomUid, @Query("giftId") int giftId,
                                                                   @Query("giftNum") int giftNum, @Query("ticket") String ticket);

        @POST("gift/sendLuckyBagToWholeMicro")
        Single<ServiceResult<List<GiftReceiveInfo>>> sendLuckyBagToWholeMicro(@Query("uid") long uid, @Query("targetUids") String targetUids,
                                                                              @Query("roomUid") long roomUid, @Query("giftId") int giftId,
                                                                              @Query("giftNum") int giftNum, @Query("ticket") String ticket);

        @POST("gift/sendSquarePersonGift")
        Single<ServiceResult<GiftReceiveInfo>> sendSquarePersonGift(@Query("uid") long uid, @Query("targetUid") long targetUid,
                                                                    @Query("momentId") String momentId, @Query("giftId") int giftId,
                                                                    @Query("giftNum") int giftNum, @Query("useKnap") int useKnap,
                                                                    @Query("ticket") String ticket);

        @POST("gift/sendPersonalGift")
        Single<ServiceResult<GiftReceiveInfo>> sendPersonalGift(@Query("uid") long uid, @Query("targetUid") long targetUid,
                                                                @Query("giftId") int giftId, @Query("giftNum") int giftNum,
                                                                @Query("useKnap") int useKnap, @Query("ticket") String ticket);
    }
}
