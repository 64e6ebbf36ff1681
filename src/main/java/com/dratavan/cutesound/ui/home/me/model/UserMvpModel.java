package com.dratavan.cutesound.ui.home.me.model;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The me tab's user requests. */
public class UserMvpModel {

    private final UserService userService = RxNet.create(UserService.class);

    public UserService getUserService() {
        return userService;
    }

    public interface UserService {
        /** Succeeds when the user has a bound phone. */
        @GET("/user/isBindPhone")
        Single<ServiceResult> isBindPhone(@Query("uid") String uid);
    }
}
