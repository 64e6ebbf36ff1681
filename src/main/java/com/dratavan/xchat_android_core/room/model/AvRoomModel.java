/*
 * Wraps the room server calls and the NetEase chat room SDK behind RxJava Singles, and keeps
 * AvRoomDataManager, the shared holder of the current room, in step with them. enterRoom chains
 * room/get into the chat room entry, then on the main thread resets the manager, records the room,
 * starts chat room observation, joins the voice channel and loads the seat queue and managers.
 * exitRoom undoes those steps and releases the manager. getRoomUserInfo, userRoomIn and the
 * countdown calls read the current room from the manager, so they belong after a successful
 * enterRoom.
 */
package com.dratavan.xchat_android_core.room.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.room.bean.RoomInInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_core.room.bean.VipInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Entering and leaving rooms, and the calls on the room the user is in. */
public class AvRoomModel extends BaseModel {
    private static final AvRoomModel INSTANCE = new AvRoomModel();

    public static AvRoomModel get() {
        return INSTANCE;
    }

    private final Api api = RxNet.create(Api.class);

    private AvRoomModel() {
    }

    /** The room of the user uid. */
    public Single<RoomInfo> getRoomInfo(long roomUid) {
        // The ticket from AuthModel goes with the request. singleMainResult turns the Single of
        // ServiceResult<RoomInfo> into a Single of the RoomInfo itself, as the return type
        // requires.
        return api.getRoomInfo(roomUid, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    public void requestRoomInfoFromService(String uid, DialogActionCallback<RoomInfo> callback) {
        // Long.parseLong throws NumberFormatException at once, before any request, when uid is not
        // decimal text. Request errors reach callback.onFail with code -1 and the error's message.
        getRoomInfo(Long.parseLong(uid)).subscribe(callback::onSuccess, e -> callback.onFail(-1, e.getMessage()));
    }

    /**
     * Enters the room of roomUid: its info, then its chat room and voice channel. The room is then
     * the current one (with its seats and managers) and event 1 tells the room screen.
     */
    public Single<RoomInfo> enterRoom(long roomUid) {
        // flatMap runs only after room/get succeeds, so the chat room is entered by the server's
        // roomId, not by roomUid. An error at either step skips doOnSuccess and leaves the
        // previously current room untouched in the manager.
        return getRoomInfo(roomUid)
                .flatMap(roomInfo -> Single.<RoomInfo>create(emitter -> NIMClient.getService(ChatRoomService.class)
                        .enterChatRoom(String.valueOf(roomInfo.getRoomId()), new HashMap<>())
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                emitter.onSuccess(roomInfo);
                            }

                            @Override
                            public void onFailed(int code) {
                                // The SDK failure code goes into the error text in parentheses
                                // after the message.
                                emitter.onError(new Throwable("进入房间失败(" + code + ")"));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.onError(exception);
                            }
                        })))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(roomInfo -> {
                    // observeOn above puts this block on the main thread, where the shared manager
                    // changes. release comes first so that state left from an earlier room is
                    // cleared before this room is stored.
                    AvRoomDataManager.get().release();
                    AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
                    AvRoomDataManager.get().roomPkInfo = roomInfo.getRoomPkInfo();
                    IMNetEaseManager.get().observeChatRoom(true);
                    // The voice channel is keyed by roomId, the same id as the chat room just
                    // entered.
                    RtcEngineManager.get().joinChannel(roomInfo.getRoomId());
                    IMNetEaseManager.get().fetchMicQueue();
                    // Managers load in the background with a limit of 500. A failure is ignored
                    // and leaves mRoomManagerList unchanged, and a success may land after event 1
                    // has been posted.
                    new RoomBaseModel().queryManagerList(500).subscribe(managers -> AvRoomDataManager.get().mRoomManagerList = managers, e -> { });
                    // Posted last, after the room info and PK are stored, so screens reacting to
                    // event 1 can read mCurrentRoomInfo.
                    IMNetEaseManager.get().noticeRoomEvent(1);
                });
    }

    /** The member targetUid of the current chat room (an error when they are not in it). */
    public Single<ChatRoomMember> getRoomUserInfo(long uid, long targetUid) {
        // The room id is read from the manager when the Single is subscribed, not when it is
        // built, so it names the room that is current at subscription.
        return Single.create(emitter -> NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembers(String.valueOf(AvRoomDataManager.get().getRoomId()))
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> members) {
                        for (ChatRoomMember member : members) {
                            // Members are matched by account, which is compared with the uid
                            // written as decimal text; the first match wins. An empty member list
                            // falls through to the "not in room" error.
                            if (String.valueOf(targetUid).equals(member.getAccount())) {
                                emitter.onSuccess(member);
                                return;
                            }
                        }
                        emitter.onError(new Throwable("用户不在房间内"));
                    }

                    @Override
                    public void onFailed(int code) {
                        emitter.onError(new Throwable("获取房间成员失败(" + code + ")"));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        emitter.onError(exception);
                    }
                }));
    }

    /** Tells the server the user is in the current room; its answer is kept as the entry info. */
    public Single<RoomInInfo> userRoomIn(int source) {
        // doOnSuccess stores the answer in the manager as mCurrentRoomInInfo before subscribers
        // receive it.
        return api.userRoomIn(AuthModel.get().getCurrentUid(), AvRoomDataManager.get().getRoomUid(), source, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult())
                .doOnSuccess(roomInInfo -> AvRoomDataManager.get().mCurrentRoomInInfo = roomInInfo);
    }

    /** Follows the room. */
    public Single<String> starRoom(long roomUid) {
        // handleStringData turns the ServiceResult<String> into the plain String the return type
        // asks for.
        return api.starRoom(AuthModel.get().getCurrentUid(), roomUid, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    /** Shares the current room with the friend uid as a chat message naming it. */
    public void shareRoom(String uid) {
        // Nothing is sent when no room is current. Title "Chill" and roomId 42 give the text
        // "分享了房间：Chill ID:42"; the send result and any error are dropped.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        IMNetEaseManager.get().sendMessage(MessageBuilder.createTextMessage(uid, SessionTypeEnum.P2P,
                "分享了房间：" + roomInfo.getTitle() + " ID:" + roomInfo.getRoomId())).subscribe((m, e) -> {
        });
    }

    /**
     * Opens the room of uid (type 3: a personal room) with the given title, description, back picture
     * and password; an empty text keeps the room's own.
     */
    public Single<RoomResult> openRoom(long uid, int type, String title, String roomDesc, String backPic, String roomPwd) {
        // Only schedulers are applied and the whole RoomResult is returned, so the caller has to
        // check its code and message itself.
        return api.openRoom(uid, type, title, roomDesc, backPic, roomPwd, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers());
    }

    /** Starts the current room's mic countdown of time seconds. */
    public Single<String> startCountdown(int time) {
        // The manager's countdown flag changes only after the server accepts, true on start and
        // false on stop; a failed request leaves the flag as it was.
        return api.startCountdown(AuthModel.get().getCurrentUid(), AvRoomDataManager.get().getRoomUid(), time, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData())
                .doOnSuccess(s -> AvRoomDataManager.get().setStartCountdown(true));
    }

    /** Stops the current room's mic countdown. */
    public Single<String> stopCountdown() {
        return api.stopCountdown(AuthModel.get().getCurrentUid(), AvRoomDataManager.get().getRoomUid(), AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData())
                .doOnSuccess(s -> AvRoomDataManager.get().setStartCountdown(false));
    }
    /** Leaves the current room: own seat, chat room, voice channel and server; event 20 tells the screens. */
    public void exitRoom(DialogActionCallback<String> callback) {
        // With no current room, the method returns at once and callback is never called.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // Only a user who is on a seat gives it up first, through the SDK, using the seat position
        // looked up by their uid.
        if (AvRoomDataManager.get().isOnMic(AuthModel.get().getCurrentUid())) {
            IMNetEaseManager.get().downMicroPhoneBySdk(AvRoomDataManager.get().getMicPosition(AuthModel.get().getCurrentUid()), null);
        }
        // The chat room exit, the end of observation and leaving the voice channel are all started
        // without waiting for results.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(String.valueOf(roomInfo.getRoomId()));
        IMNetEaseManager.get().observeChatRoom(false);
        RtcEngineManager.get().leaveChannel();
        // The server is told in the background, with the owner's uid; its result and errors are
        // ignored, so leaving the room goes on even when this request fails.
        api.userRoomOut(AuthModel.get().getCurrentUid(), roomInfo.getUid(), AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, e) -> {
                });
        // This must stay after the steps above, because they read the current room and seat
        // position from the manager.
        AvRoomDataManager.get().release();
        // Event 20 and callback.onSuccess("") fire right away, not after userroom/out answers.
        IMNetEaseManager.get().noticeRoomEvent(20);
        if (callback != null) {
            callback.onSuccess("");
        }
    }

    /** Whether the current user holds the VIP seat right. */
    public Single<VipInfo> isVip() {
        return api.isVip(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    /** Closes (or opens) the public screen of room roomId; answers the room's new info. */
    public Single<RoomInfo> closeScreen(long roomId, boolean closeScreen) {
        // The room is named here by roomId, unlike the owner uid used by room/get.
        return api.closeScreen(AuthModel.get().getCurrentUid(), roomId, closeScreen, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    private interface Api {
        @GET("user/vip/get")
        Single<ServiceResult<VipInfo>> isVip(@Query("uid") long uid, @Query("ticket") String ticket);

        @FormUrlEncoded
        @POST("room/closeScreen")
        Single<ServiceResult<RoomInfo>> closeScreen(@Field("uid") long uid, @Field("roomId") long roomId,
                                                    @Field("closeScreen") boolean closeScreen, @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("room/countdown/start")
        Single<ServiceResult<String>> startCountdown(@Field("uid") long uid, @Field("roomUid") long roomUid,
                                                     @Field("time") int time, @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("room/countdown/stop")
        Single<ServiceResult<String>> stopCountdown(@Field("uid") long uid, @Field("roomUid") long roomUid,
                                                    @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("room/open")
        Single<RoomResult> openRoom(@Field("uid") long uid, @Field("type") int type, @Field("title") String title,
                                    @Field("roomDesc") String roomDesc, @Field("backPic") String backPic,
                                    @Field("roomPwd") String roomPwd, @Field("ticket") String ticket);

        @GET("room/get")
        Single<ServiceResult<RoomInfo>> getRoomInfo(@Query("uid") long uid, @Query("ticket") String ticket);

        @FormUrlEncoded
        @POST("userroom/in")
        Single<ServiceResult<RoomInInfo>> userRoomIn(@Field("uid") long uid, @Field("roomUid") long roomUid,
                                                     @Field("source") int source, @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("userroom/out")
        Single<ServiceResult<String>> userRoomOut(@Field("uid") long uid, @Field("roomUid") long roomUid,
                                                  @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("room/attention/attentions")
        Single<ServiceResult<String>> starRoom(@Field("uid") long uid, @Field("roomUid") long roomUid,
                                               @Field("ticket") String ticket);
    }
}
