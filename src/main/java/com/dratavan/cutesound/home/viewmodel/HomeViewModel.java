/*
 * Issues the four independent GET requests of the home page, each tagged with the current uid,
 * which is read from AuthModel at call time. The requests share nothing but the Api instance and
 * can be called in any order. getHomeBanner composes singleMainResult and so yields the
 * PersonalViewBean itself. getPublicChatMessages and getFunCategories keep the ServiceResult
 * wrapper, and getFunRooms returns the Api's Single with no transformer composed.
 */
package com.dratavan.cutesound.home.viewmodel;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.home.PersonalViewBean;
import com.dratavan.xchat_android_core.home.bean.FunCategory;
import com.dratavan.xchat_android_core.home.bean.FunHomeInfo;
import com.dratavan.xchat_android_core.home.bean.PublicChatMsgBean;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The data of the home recommendation page: banner, public-chat replay, rooms and categories. */
public class HomeViewModel extends BaseViewModel {

    private final Api api = RxNet.create(Api.class);

    /**
     * The returned type drops the ServiceResult wrapper, because singleMainResult turns the reply
     * into its PersonalViewBean.
     */
    public Single<PersonalViewBean> getHomeBanner() {
        return api.getHomeBanner(AuthModel.get().getCurrentUid()).compose(RxHelper.singleMainResult());
    }

    public Single<ServiceResult<List<PublicChatMsgBean>>> getPublicChatMessages() {
        return api.getPublicChatMessages(AuthModel.get().getCurrentUid()).compose(RxHelper.handleSchedulers());
    }

    /**
     * Unlike the other three methods, nothing is composed here, so the caller receives exactly the
     * Single that the Api built.
     */
    public Single<ServiceResult<FunHomeInfo>> getFunRooms() {
        return api.getFunRooms(AuthModel.get().getCurrentUid());
    }

    public Single<ServiceResult<List<FunCategory>>> getFunCategories() {
        return api.getFunCategories(AuthModel.get().getCurrentUid()).compose(RxHelper.handleSchedulers());
    }

    private interface Api {
        @GET("home/banner")
        Single<ServiceResult<PersonalViewBean>> getHomeBanner(@Query("uid") long uid);

        @GET("home/publicChat")
        Single<ServiceResult<List<PublicChatMsgBean>>> getPublicChatMessages(@Query("uid") long uid);

        @GET("home/funRooms")
        Single<ServiceResult<FunHomeInfo>> getFunRooms(@Query("uid") long uid);

        @GET("home/funCategory")
        Single<ServiceResult<List<FunCategory>>> getFunCategories(@Query("uid") long uid);
    }
}
