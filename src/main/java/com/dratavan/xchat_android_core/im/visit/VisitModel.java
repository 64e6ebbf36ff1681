/*
 * Fetches one page of visit records from the server's visit/list endpoint through a Retrofit
 * interface built by RxNet. getVisitList sends the type and paging values plus the signed-in
 * user's ticket, then composes RxHelper.singleMainResult, which turns the Single of ServiceResult
 * into a Single of the bare list.
 */
package com.dratavan.xchat_android_core.im.visit;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Page visits: who visited the user (type 2) and whom the user visited (type 1), newest first. */
public class VisitModel extends BaseModel {
    /**
     * Created eagerly when the class loads; get always returns this one instance.
     */
    private static final VisitModel INSTANCE = new VisitModel();

    private final Api api = RxNet.create(Api.class);

    public static VisitModel get() {
        return INSTANCE;
    }

    public Single<List<VisitBean>> getVisitList(int type, int page, int pageSize) {
        // The ticket is read at call time, so each request carries whoever is signed in at that
        // moment.
        return api.getVisitList(type, page, pageSize, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    private interface Api {
        @GET("visit/list")
        Single<ServiceResult<List<VisitBean>>> getVisitList(@Query("type") int type, @Query("page") int page,
                                                           @Query("pageSize") int pageSize, @Query("ticket") String ticket);
    }
}
