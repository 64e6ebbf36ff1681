/*
 * Fetches one ranking list for the signed-in user and returns it as a Single. The type and date
 * type strings go to the server unchanged as query parameters.
 */
package com.lanromex.rankinglist.viewmodel;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.RankingListInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The rankings: type 1 charm, 2 wealth; dateType 1 day, 2 week, 8 month, 3 all time. */
public class RankingViewModel extends BaseViewModel {

    private final Api api = RxNet.create(Api.class);

    public Single<RankingListInfo> fetchWealthRank(String type, String dateType) {
        // The uid is read when this method is called, so the request carries whoever is signed in
        // at that moment. type picks the list, so charm lists come through here too.
        return api.getRankings(AuthModel.get().getCurrentUid(), type, dateType).compose(RxHelper.singleMainResult());
    }

    private interface Api {
        @GET("allrank/geth5")
        Single<ServiceResult<RankingListInfo>> getRankings(@Query("uid") long uid, @Query("type") String type,
                                                            @Query("datetype") String dateType);
    }
}
