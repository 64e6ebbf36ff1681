/*
 * Follows and unfollows users, and pages through follow and fan lists, over the fans API.
 * addAttention and removeAttention share one like endpoint and differ only in the type they send,
 * LIKE or UNLIKE. The list calls page with pageNo and pageSize. Each call passes through
 * RxHelper.singleMainResult, so callers receive the ServiceResult's data rather than the wrapper.
 */
package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Following (关注) other users. */
public class AttentionModel extends BaseModel {

    /**
     * The values sent as the type query of fans/like: 1 follows, 2 unfollows.
     */
    private static final int LIKE = 1, UNLIKE = 2;

    /**
     * Eager singleton built at class load; get() hands out this instance and its single Api proxy.
     */
    private static final AttentionModel INSTANCE = new AttentionModel();

    private final Api api = RxNet.create(Api.class);

    public static AttentionModel get() {
        return INSTANCE;
    }

    public Single<String> addAttention(long uid, long likedUid) {
        // likedUid is the user being followed; the ticket is read from AuthModel at call time, not
        // when the model is built.
        return api.like(uid, likedUid, LIKE, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    public Single<String> removeAttention(long uid, long likedUid) {
        return api.like(uid, likedUid, UNLIKE, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    /** The users uid follows, a page of them. */
    public Single<List<UserInfo>> getAttentionList(long uid, int pageNo, int pageSize) {
        // Unlike like, the two list calls send no ticket.
        return api.following(uid, pageNo, pageSize).compose(RxHelper.singleMainResult());
    }

    /** The users who follow uid, a page of them. */
    public Single<List<UserInfo>> getFansList(long uid, int pageNo, int pageSize) {
        return api.fans(uid, pageNo, pageSize).compose(RxHelper.singleMainResult());
    }

    private interface Api {
        @POST("fans/like")
        Single<ServiceResult<String>> like(@Query("uid") long uid, @Query("likedUid") long likedUid,
                                           @Query("type") int type, @Query("ticket") String ticket);

        @GET("fans/following")
        Single<ServiceResult<List<UserInfo>>> following(@Query("uid") long uid, @Query("pageNo") int pageNo,
                                                        @Query("pageSize") int pageSize);

        @GET("fans/fanslist")
        Single<ServiceResult<List<UserInfo>>> fans(@Query("uid") long uid, @Query("pageNo") int pageNo,
                                                   @Query("pageSize") int pageSize);
    }
}
