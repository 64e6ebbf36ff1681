/*
 * Loads the current user's gift wall as list data for BaseListViewModel. getSingle queries the API
 * with the logged-in uid as a string, then maps the reply. A failed reply becomes a result that
 * carries only its code and message. A successful one posts the whole GiftWallListInfo on RxBus
 * and returns just its items.
 */
package com.dratavan.cutesound.user.viewmodel;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.user.event.GiftWallEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.GiftWallListInfo;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.rxbus.RxBus;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class GiftWallViewModel extends BaseListViewModel<GiftWallInfo> {

    private GiftWallApi api;

    public GiftWallViewModel() {
        // The API proxy is created once per view model and reused for every getSingle call.
        api = RxNet.create(GiftWallApi.class);
    }

    @Override
    public Single<ServiceResult<List<GiftWallInfo>>> getSingle() {
        // The uid is read on each call, so a later call uses whichever user is logged in at that
        // time.
        return api.fetchGiftWall(String.valueOf(AuthModel.get().getCurrentUid())).flatMap(new Function<ServiceResult<GiftWallListInfo>, SingleSource<? extends ServiceResult<List<GiftWallInfo>>>>() {
            @Override
            public SingleSource<? extends ServiceResult<List<GiftWallInfo>>> apply(ServiceResult<GiftWallListInfo> info) throws Exception {
                // On failure no GiftWallEvent is posted and any data in the reply is dropped.
                if (!info.isSuccess()) {
                    ServiceResult<List<GiftWallInfo>> failure = new ServiceResult<>();
                    failure.setCode(info.getCode());
                    failure.setMessage(info.getMessage());
                    return Single.just(failure);
                }
                // The event carries the full list info, while the returned result only holds the
                // item list.
                RxBus.get().post(new GiftWallEvent(info.getData()));
                List<GiftWallInfo> data = new ArrayList<>();
                data.addAll(info.getData().getItemVos());
                // Only a code-200 result gets here, so the code is set to 200. A null data or item
                // list throws inside flatMap and reaches subscribers as an error.
                ServiceResult<List<GiftWallInfo>> result = new ServiceResult<>();
                result.setCode(200);
                result.setData(data);
                return Single.just(result);
            }
        });
    }

    interface GiftWallApi {

        /**
         * Issues a GET with the uid as the single query parameter.
         */
        @GET("giftwall/user/list")
        Single<ServiceResult<GiftWallListInfo>> fetchGiftWall(@Query("uid") String uid);
    }
}
