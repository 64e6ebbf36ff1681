/*
 * Loads medals as list data for BaseListViewModel, using the public uid and targetUid fields plus
 * the current auth ticket. getSingle maps the reply. A failed reply becomes a result that carries
 * only its code and message. A successful one posts the whole UserDetailMedalVo on RxBus as a
 * MedalEvent and returns just its medal list.
 */
package com.dratavan.cutesound.user.viewmodel;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.user.event.MedalEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.user.bean.UserDetailMedalInfo;
import com.dratavan.xchat_android_core.user.bean.UserDetailMedalVo;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.rxbus.RxBus;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class MedalListViewModel extends BaseListViewModel<UserDetailMedalInfo> {

    private MedalApi api;
    /**
     * Both ids are read when getSingle builds the request, so set them before each load; fields
     * never set are sent as 0.
     */
    public long uid;
    public long targetUid;

    public MedalListViewModel() {
        // The API proxy is created once per view model and shared by all loads.
        api = RxNet.create(MedalApi.class);
    }

    @Override
    public Single<ServiceResult<List<UserDetailMedalInfo>>> getSingle() {
        // The ticket is fetched from AuthModel at call time and sent as a query parameter next to
        // both ids.
        return api.queryMedals(uid,targetUid,AuthModel.get().getTicket()).flatMap(new Function<ServiceResult<UserDetailMedalVo>, SingleSource<? extends ServiceResult<List<UserDetailMedalInfo>>>>() {
            @Override
            public SingleSource<? extends ServiceResult<List<UserDetailMedalInfo>>> apply(ServiceResult<UserDetailMedalVo> info) throws Exception {
                // On failure no MedalEvent is posted and any data in the reply is dropped.
                if (!info.isSuccess()) {
                    ServiceResult<List<UserDetailMedalInfo>> failure = new ServiceResult<>();
                    failure.setCode(info.getCode());
                    failure.setMessage(info.getMessage());
                    return Single.just(failure);
                }
                // The event is posted before the list is built, so subscribers get the full medal
                // info even if building the list then fails.
                RxBus.get().post(new MedalEvent(info.getData()));
                List<UserDetailMedalInfo> data = new ArrayList<>();
                data.addAll(info.getData().getUserMedalVos());
                // Only a code-200 result gets here, so the code is set to 200. A null data or medal
                // list throws inside flatMap and is delivered as an error.
                ServiceResult<List<UserDetailMedalInfo>> result = new ServiceResult<>();
                result.setCode(200);
                result.setData(data);
                return Single.just(result);
            }
        });
    }

    interface MedalApi {

        /**
         * Issues a GET with uid, targetUid and ticket as query parameters.
         */
        @GET("user/medal/query")
        Single<ServiceResult<UserDetailMedalVo>> queryMedals(@Query("uid") long uid,@Query("targetUid") long targetUid, @Query("ticket") String ticket);
    }
}
