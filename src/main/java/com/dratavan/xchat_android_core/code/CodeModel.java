/*
 * Requests and verifies SMS codes through a Retrofit interface built by RxNet. sendCode sends the
 * phone, the current user id from AuthModel, the purpose type and a derived kind. It turns the
 * ServiceResult into a success message (in Chinese: "code sent to your phone, please check") or
 * into an error carrying the server's message. checkCode hands its result to
 * RxHelper.singleMainResult.
 */
package com.dratavan.xchat_android_core.code;

import android.text.TextUtils;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class CodeModel extends BaseModel implements ICodeModel {

    /**
     * Built once per model, and the model itself is a single shared instance.
     */
    private final Api api = RxNet.create(Api.class);


    public static ICodeModel get() {
        return Helper.INSTANCE;
    }


    private static final class Helper {
        public static final ICodeModel INSTANCE = new CodeModel();
    }

    @Override
    public Single<String> sendCode(String phone, int type) {
        // For example, type 21 (CodeType.VOICE) gives kind 2 and type 1 (REGISTER) gives kind 1;
        // type is also sent unchanged.
        int kind = CodeType.VOICE == type ? 2 : 1;
        // The request runs on the io scheduler and the result is delivered on the Android main
        // thread.
        return api.code(phone, AuthModel.get().getCurrentUid(), type, kind).flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(ServiceResult<String> result) throws Exception {
                // A null result and a result that is not a success both go to the error branch.
                if (result != null && result.isSuccess()) {
                    return Single.just("验证码已发送到您的手机，请注意查收");
                } else {
                    // The fallback text means "network error" and is used only when the server
                    // gave no non-empty message.
                    String message = "网络错误";
                    if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                        message = result.getMessage();
                    }
                    return Single.error(new Throwable(message));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Succeeds when the code is the one last sent to the phone.
     */
    @Override
    public Single<String> checkCode(String phone, String code) {
        return api.verify(phone, code).compose(RxHelper.singleMainResult());
    }

    /**
     * Both endpoints are POST requests that carry their arguments as query parameters, not in a
     * body.
     */
    private interface Api {
        @POST("sms/getCode")
        Single<ServiceResult<String>> code(@Query("mobile") String mobile,
                                      @Query("uid") long uid,
                                      @Query("type") int type,
                                      @Query("kind") int kind
        );

        @POST("sms/verify")
        Single<ServiceResult<String>> verify(@Query("mobile") String mobile, @Query("code") String code);
    }

}
