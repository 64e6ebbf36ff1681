package com.dratavan.xchat_android_core.code;

import android.text.TextUtils;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.ac;
import io.reactivex.android.b.a;
import io.reactivex.b.h;
import io.reactivex.y;

import retrofit2.b.o;
import retrofit2.b.t;

public class CodeModel extends BaseModel implements ICodeModel {

    /**
     * Built once per instance, and Helper creates only one instance.
     */
    private final Api api = RxNet.create(Api.class);


    public static ICodeModel get() {
        return Helper.INSTANCE;
    }


    private static final class Helper {
        public static final ICodeModel INSTANCE = new CodeModel();
    }

    @Override
    public y<String> sendCode(String phone, int type) {
        // kind is 2 only for CodeType.VOICE. Every other type, including values not in CodeType,
        // sends kind 1, and type itself is sent unchanged. For example, sendCode(p, 21) sends
        // type=21 and kind=2, while sendCode(p, 1) sends type=1 and kind=1.
        int kind = CodeType.VOICE == type ? 2 : 1;
        return api.code(phone, AuthModel.get().getCurrentUid(), type, kind).a(new h<ServiceResult<String>, ac<String>>() {
            @Override
            public ac<String> apply(ServiceResult<String> result) throws Exception {
                // Success emits a fixed user-facing string, not the server payload. A null or
                // unsuccessful result becomes an error carrying the server message when it is
                // non-empty, and otherwise the fixed fallback.
                if (result != null && result.isSuccess()) {
                    return y.a("验证码已发送到您的手机，请注意查收");
                } else {
                    String message = "网络错误";
                    if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                        message = result.getMessage();
                    }
                    return y.a(new Throwable(message));
                }
            }
        }).b(io.reactivex.e.a.b()).a(a.a());
    }


    private interface Api {
        @o(a = "sms/getCode")
        y<ServiceResult<String>> code(@t(a = "mobile") String mobile,
                                      @t(a = "uid") long uid,
                                      @t(a = "type") int type,
                                      @t(a = "kind") int kind
        );
    }

}
