/*
 * Loads the current user's followed rooms page by page and unfollows a room, both through a
 * private Retrofit interface built by RxNet. The list base class calls getSingle for each page.
 * getSingle reads type, page and pageSize only when it is called, so type has to be set before the
 * first load. cancelAttention posts the uid, the room uid and the session ticket, and unwraps the
 * reply to its String payload.
 */
package com.dratavan.cutesound.home.viewmodel;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.AttentionRoomInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The rooms the user follows, a page at a time; type picks the list's order (1 or 2). */
public class AttentionViewModel extends BaseListViewModel<AttentionRoomInfo> {

    /**
     * Sent as the type query parameter; it stays 0 until a caller sets it.
     */
    public int type;

    private final Api api = RxNet.create(Api.class);

    @Override
    public Single<ServiceResult<List<AttentionRoomInfo>>> getSingle() {
        // The uid is read from AuthModel on each call. The ServiceResult wrapper is kept here,
        // whereas cancelAttention composes singleMainResult and yields the String inside it.
        return api.getAttentionRooms(AuthModel.get().getCurrentUid(), type, page, pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    /** Stops following the room of roomUid. */
    public Single<String> cancelAttention(String roomUid) {
        // The ticket comes from AuthModel at call time, alongside the uid.
        return api.cancelAttention(AuthModel.get().getCurrentUid(), roomUid, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    private interface Api {
        @GET("room/attention/getRoomAttentionByUid")
        Single<ServiceResult<List<AttentionRoomInfo>>> getAttentionRooms(@Query("uid") long uid, @Query("type") int type,
                                                                         @Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("room/attention/delAttentions")
        Single<ServiceResult<String>> cancelAttention(@Field("uid") long uid, @Field("roomUid") String roomUid,
                                                      @Field("ticket") String ticket);
    }
}
