/*
 * Fetches a room's gift stats over HTTP through a Retrofit interface built once per view model.
 * loadRoomStats adds the signed-in user's ticket to the query. The result passes through
 * RxHelper.singleMainResult, which turns the ServiceResult Single into the RoomGiftStatInfo Single
 * the method returns, and is then bound to the view model's lifecycle.
 */
package com.dratavan.cutesound.avroom.viewmodel;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.RoomGiftStatInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** View model of the room details screen: loads the room's stats. */
public class RoomManagerViewModel extends BaseViewModel {

    private final Api api = RxNet.create(Api.class);

    public Single<RoomGiftStatInfo> loadRoomStats(long roomUid) {
        // The ticket is read at each call, so a later login is picked up without rebuilding the
        // view model.
        return api.getRoomStats(roomUid, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult())
                .compose(bindToLifecycle());
    }

    interface Api {
        /**
         * Both arguments go out as query parameters, for example
         * room/stat/get?roomUid=42&ticket=....
         */
        @GET("room/stat/get")
        Single<ServiceResult<RoomGiftStatInfo>> getRoomStats(@Query("roomUid") long roomUid, @Query("ticket") String ticket);
    }
}
