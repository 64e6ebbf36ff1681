/*
 * Saves a room's settings to the server and answers with the saved RoomInfo. updateRoomInfo posts
 * to room/update, and updateByAdmin posts the same fields to room/updateByAdmin with the roomUid
 * of the room being edited. Both add the user's ticket, then unwrap the result with handleBeanData
 * and apply handleSchedulers. The singleton holds only its Retrofit service, so the two calls
 * share no other state and may be made in any order.
 */
package com.dratavan.xchat_android_core.room.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Saves a room's settings: by its owner, or by a manager for the room of roomUid. */
public class RoomSettingModel extends BaseModel {
    private static final RoomSettingModel INSTANCE = new RoomSettingModel();

    public static RoomSettingModel get() {
        return INSTANCE;
    }

    /**
     * Built once with the singleton and reused for every save.
     */
    private final Api api = RxNet.create(Api.class);

    private RoomSettingModel() {
    }

    /**
     * Each value goes out as a form field of the same name. Retrofit leaves a null String field
     * out of the form but sends an empty one as an empty value, and hasAnimationEffect is sent as
     * the text "true" or "false".
     */
    public Single<RoomInfo> updateRoomInfo(String title, String roomDesc, String introduction, String roomPwd,
                                           String roomTag, int tagId, long uid, String backPic,
                                           boolean hasAnimationEffect, int audioQuality) {
        // handleBeanData runs before handleSchedulers, so the ServiceResult is unwrapped to the
        // RoomInfo before threading is applied.
        return api.updateRoomInfo(title, roomDesc, introduction, roomPwd, roomTag, tagId, uid, backPic,
                hasAnimationEffect, audioQuality, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * roomUid names the room to edit and is sent as the first field; the other fields and their
     * handling match updateRoomInfo.
     */
    public Single<RoomInfo> updateByAdmin(long roomUid, String title, String roomDesc, String introduction, String roomPwd,
                                          String roomTag, int tagId, long uid, String backPic,
                                          boolean hasAnimationEffect, int audioQuality) {
        return api.updateByAdmin(roomUid, title, roomDesc, introduction, roomPwd, roomTag, tagId, uid, backPic,
                hasAnimationEffect, audioQuality, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Retrofit endpoints for the two saves. They differ only in path and in the leading roomUid
     * field of room/updateByAdmin.
     */
    private interface Api {
        @FormUrlEncoded
        @POST("room/update")
        Single<ServiceResult<RoomInfo>> updateRoomInfo(@Field("title") String title, @Field("roomDesc") String roomDesc,
                                                       @Field("introduction") String introduction, @Field("roomPwd") String roomPwd,
                                                       @Field("roomTag") String roomTag, @Field("tagId") int tagId,
                                                       @Field("uid") long uid, @Field("backPic") String backPic,
                                                       @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                       @Field("audioQuality") int audioQuality, @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("room/updateByAdmin")
        Single<ServiceResult<RoomInfo>> updateByAdmin(@Field("roomUid") long roomUid, @Field("title") String title,
                                                      @Field("roomDesc") String roomDesc, @Field("introduction") String introduction,
                                                      @Field("roomPwd") String roomPwd, @Field("roomTag") String roomTag,
                                                      @Field("tagId") int tagId, @Field("uid") long uid,
                                                      @Field("backPic") String backPic,
                                                      @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                      @Field("audioQuality") int audioQuality, @Field("ticket") String ticket);
    }
}
