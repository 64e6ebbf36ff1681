/*
 * A singleton that asks the server whether one user follows another, attaching the login ticket
 * from AuthModel. The path "fans/islike" has no leading slash, so Retrofit resolves it relative to
 * the base url's path. RxHelper.singleMainResult turns the reply into the Boolean that isPraised
 * emits.
 */
package com.dratavan.xchat_android_core.praise;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Whether one user follows (赞/关注) another.
 */
public class PraiseModel extends BaseModel {
    private static final PraiseModel INSTANCE = new PraiseModel();

    private final Api api = RxNet.create(Api.class);

    public static PraiseModel get() {
        return INSTANCE;
    }

    /**
     * Both uids are passed as given and only the ticket comes from AuthModel, so uid need not be
     * the logged-in user.
     */
    public Single<Boolean> isPraised(long uid, long isLikeUid) {
        return api.isLike(uid, isLikeUid, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    private interface Api {
        @GET("fans/islike")
        Single<ServiceResult<Boolean>> isLike(@Query("uid") long uid, @Query("isLikeUid") long isLikeUid,
                                              @Query("ticket") String ticket);
    }
}
