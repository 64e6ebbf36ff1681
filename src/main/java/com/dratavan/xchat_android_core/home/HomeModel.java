/*
 * Fetches the home page's "more" list and the activity centre's banners, and posts the user's
 * feedback, through one Retrofit interface built by RxNet. Each public method reads the current
 * uid from AuthModel, calls the matching endpoint and composes RxHelper.singleMainResult, which
 * turns a Single of ServiceResult into a Single of its payload, as the return types show. One
 * shared instance is reached through get().
 */
package com.dratavan.xchat_android_core.home;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_core.home.bean.HomeMoreList;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The home page's data and the user's feedback.
 */
public class HomeModel extends BaseModel {

    /**
     * Built once per model and shared by every call below.
     */
    private final Api api = RxNet.create(Api.class);

    public static HomeModel get() {
        return Helper.INSTANCE;
    }

    /**
     * The holder class is loaded on the first get(), so the single instance is created lazily, and
     * the JVM's class initialisation makes that creation thread-safe.
     */
    private static final class Helper {
        static final HomeModel INSTANCE = new HomeModel();
    }

    /**
     * Sends the feedback text and how to reach the user.
     */
    public Single<String> commitFeedback(String feedbackDesc, String contact) {
        // The ticket is sent with the uid, so both come from AuthModel at the moment of the call
        // rather than being cached.
        return api.commitFeedback(AuthModel.get().getCurrentUid(), feedbackDesc, contact, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    /** The tags of the "more" page, each with its rooms. */
    public Single<List<HomeMoreList>> getMoreList() {
        return api.getMoreList(AuthModel.get().getCurrentUid()).compose(RxHelper.singleMainResult());
    }

    /** The activity centre's banners. */
    public Single<PersonalViewBean> getActivityCenter() {
        return api.getActivityCenter(AuthModel.get().getCurrentUid()).compose(RxHelper.singleMainResult());
    }

    /**
     * The paths and query names must match the server; the return types wrap each payload in
     * ServiceResult, and the public methods unwrap it.
     */
    private interface Api {
        @GET("home/moreList")
        Single<ServiceResult<List<HomeMoreList>>> getMoreList(@Query("uid") long uid);

        @GET("home/activityCenter")
        Single<ServiceResult<PersonalViewBean>> getActivityCenter(@Query("uid") long uid);

        /**
         * Although this is a POST, every value goes in the query string rather than a body.
         */
        @POST("feedback")
        Single<ServiceResult<String>> commitFeedback(@Query("uid") long uid, @Query("feedbackDesc") String feedbackDesc,
                                                     @Query("contact") String contact, @Query("ticket") String ticket);
    }
}
