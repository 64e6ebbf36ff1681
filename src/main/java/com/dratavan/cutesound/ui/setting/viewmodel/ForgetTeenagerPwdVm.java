/*
 * Exchanges the current uid, the typed phone and the SMS code for a token string through one POST
 * call, and fails with the server's message otherwise.
 */
package com.dratavan.cutesound.ui.setting.viewmodel;

import android.databinding.ObservableField;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Teenager-mode password appeal: the phone and the SMS code typed in, exchanged for the token of
 * the real-name face check.
 */
public class ForgetTeenagerPwdVm extends BaseViewModel {
    public final ObservableField<String> phone = new ObservableField<>();
    public final ObservableField<String> code = new ObservableField<>();
    private final Api api = RxNet.create(Api.class);

    /**
     * Phone and code are read when this is called, not on subscribe. A non-success result becomes
     * an error carrying its message. The work runs on the io scheduler and the result arrives on
     * the main thread.
     */
    public Single<String> getToken() {
        return api.getToken(AuthModel.get().getCurrentUid(), phone.get(), code.get())
                .flatMap(result -> result.isSuccess()
                        ? Single.just(result.getData())
                        : Single.<String>error(new Throwable(result.getMessage())))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private interface Api {
        /**
         * All three values go in the query string, not in a request body.
         */
        @POST("users/teenager/appeal/token")
        Single<ServiceResult<String>> getToken(@Query("uid") long uid, @Query("phone") String phone, @Query("code") String code);
    }
}
