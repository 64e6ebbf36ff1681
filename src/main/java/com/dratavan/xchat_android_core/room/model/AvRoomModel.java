package com.dratavan.xchat_android_core.room.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.room.bean.RoomInInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;

import java.util.HashMap;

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
        return api.getRoomInfo(roomUid, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    public void requestRoomInfoFromService(String uid, DialogActionCallback<RoomInfo> callback) {
        getRoomInfo(Long.parseLong(uid)).subscribe(callback::onSuccess, e -> callback.onFail(-1, e.getMessage()));
    }

    /**
     * Enters the room of roomUid: its info, then its chat room and voice channel. The room is then
     * the current one and event 1 tells the room screen.
     */
    public Single<RoomInfo> enterRoom(long roomUid) {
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
                                emitter.onError(new Throwable("进入房间失败(" + code + ")"));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.onError(exception);
                            }
                        })))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(roomInfo -> {
                    AvRoomDataManager.get().release();
                    AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
                    IMNetEaseManager.get().observeChatRoom(true);
                    RtcEngineManager.get().joinChannel(roomInfo.getRoomId());
                    IMNetEaseManager.get().noticeRoomEvent(1);
                });
    }

    /** Tells the server the user is in the current room; its answer is kept as the entry info. */
    public Single<RoomInInfo> userRoomIn(int source) {
        return api.userRoomIn(AuthModel.get().getCurrentUid(), AvRoomDataManager.get().getRoomUid(), source, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult())
                .doOnSuccess(roomInInfo -> AvRoomDataManager.get().mCurrentRoomInInfo = roomInInfo);
    }

    /** Follows the room. */
    public Single<String> starRoom(long roomUid) {
        return api.starRoom(AuthModel.get().getCurrentUid(), roomUid, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    /** Leaves the current room: chat room, voice channel and server; event 20 tells the screens. */
    public void exitRoom(DialogActionCallback<String> callback) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        NIMClient.getService(ChatRoomService.class).exitChatRoom(String.valueOf(roomInfo.getRoomId()));
        IMNetEaseManager.get().observeChatRoom(false);
        RtcEngineManager.get().leaveChannel();
        api.userRoomOut(AuthModel.get().getCurrentUid(), roomInfo.getUid(), AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, e) -> {
                });
        AvRoomDataManager.get().release();
        IMNetEaseManager.get().noticeRoomEvent(20);
        if (callback != null) {
            callback.onSuccess("");
        }
    }

    private interface Api {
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
