package com.dratavan.xchat_android_core.utils.net;

import android.text.TextUtils;

import com.google.gson.j;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.rxbus.RxBus;

import io.reactivex.ab;
import io.reactivex.ac;
import io.reactivex.ad;
import io.reactivex.android.b.a;
import io.reactivex.b.h;
import io.reactivex.v;
import io.reactivex.y;

public class RxHelper {

    public static final String DEFAULT_MSG = "网络错误";

    //所有respons 默认都是string
    public static ad<ServiceResult<String>, String> handleStringData() {
        // Success with null data still emits "成功", so subscribers never receive null. A failure
        // with an empty message uses "未知错误".
        return upstream -> upstream.a((h<ServiceResult<String>, ac<String>>) result -> {
            if (result.isSuccess()) {
                return y.a(result.getData() == null ? "成功" : result.getData());
            } else {
                return y.a(new Throwable(TextUtils.isEmpty(result.getMessage()) ? "未知错误" : result.getMessage()));
            }
        });
    }

    // 统一线程处理
    public static <T> ad<T, T> handleSchedulers() {
        return upstream -> upstream.b(io.reactivex.e.a.b())
                .a(a.a());
    }

    // 统一线程处理
    public static <T> v<T, T> handleSchedulersForObservable() {
        return upstream -> upstream.b(io.reactivex.e.a.b())
                .a(a.a());
    }

    /**
     * A null result and an empty message both give DEFAULT_MSG.
     */
    public static String getValidMessage(ServiceResult result) {
        if (result == null || TextUtils.isEmpty(result.getMessage())) {
            return DEFAULT_MSG;
        }
        return result.getMessage();
    }

    //忽略掉返回的数据，返回 String
    public static ad<ServiceResult<j>, String> handleIgnoreData() {
        return handleIgnoreData("");
    }

    //忽略掉返回的数据，返回设定的字符串
    public static ad<ServiceResult<j>, String> handleIgnoreData(String defaultValue) {
        return upstream -> upstream.a(handleSchedulers())
                .a((h<ServiceResult<j>, ac<String>>) pojoServiceResult -> {
                    if (pojoServiceResult.isSuccess()) {
                        // A null defaultValue is emitted as "".
                        return y.a(defaultValue == null ? "" : defaultValue);
                    } else {
                        return y.a(createThrowable(pojoServiceResult));
                    }
                });
    }

    public static Throwable createThrowable(ServiceResult pojoServiceResult) {
        return new Throwable(getValidMessage(pojoServiceResult));
    }

    public static <T> ad<ServiceResult<T>, T> handleBeanData() {
        return singleMainResult();
    }

    public static <T> ad<ServiceResult<T>, T> singleMainResult() {
        return upstream -> upstream.a(handleSchedulers())
                .a(singleResult(false));
    }

    /**
     * "show" is posted when this transformer is built, not when it is subscribed. singleResult
     * posts the matching "hide" once a result arrives.
     */
    public static <T> ad<ServiceResult<T>, T> singleMainResult(boolean showLoading) {
        if (showLoading) {
            RxBus.get().post("show");
        }
        return upstream -> upstream.a(handleSchedulers())
                .a(singleResult(showLoading));
    }

    public static <T> ad<ServiceResult<T>, ServiceResult<T>> singleMainResultFullData(boolean showLoading) {
        if (showLoading) {
            RxBus.get().post("show");
        }
        return upstream -> upstream.a(handleSchedulers())
                .a(singleResultForFullData(showLoading));
    }

    /**
     * Passes true to singleResult without posting "show" here, so a "hide" is still posted for
     * each result.
     */
    public static <T> ad<ServiceResult<T>, T> singleMainResultToast() {
        return upstream -> upstream.a(handleSchedulers())
                .a(singleResult(true));
    }

    public static <T> ad<ServiceResult<T>, T> singleMainResultNoToast() {
        // Posts "show" on every call. Both attached callbacks post "hide".
        RxBus.get().post("show");
        return upstream -> upstream.a(handleSchedulers())
                .a(singleResult(false))
                .b(() -> {
                    RxBus.get().post("hide");
                }).d(throwable -> {
                    RxBus.get().post("hide");
                });
    }

    public static <T> ad<ServiceResult<T>, T> singleResult(boolean showLoading) {
        return upstream -> upstream.a((h<ServiceResult<T>, ac<T>>) result -> y.a((ab<T>) emitter -> {
            // "hide" is posted before the success check, so it goes out on both outcomes.
            if (showLoading) {
                RxBus.get().post("hide");
            }

            if (result.isSuccess()) {
                // Null data on success is emitted as "" cast to T.
                if (result.getData() == null) {
                    emitter.onSuccess((T) "");
                } else {
                    emitter.onSuccess(result.getData());
                }
            } else {
                // Carries the server code along with the message, which may be empty here, unlike
                // createThrowable.
                emitter.onError(new ServerException(result.getMessage(), result.getCode()));
            }
        })).d(new ErrorConsumer(showLoading));
    }


    public static <T> ad<ServiceResult<T>, ServiceResult<T>> singleResultForFullData(boolean showLoading) {
        return upstream -> upstream.a((h<ServiceResult<T>, ac<ServiceResult<T>>>) result -> y.a((ab<ServiceResult<T>>) emitter -> {
            if (showLoading) {
                RxBus.get().post("hide");
            }

            // 206 也按成功返回完整数据
            if (result.isSuccess() || result.getCode() == 206) {
                emitter.onSuccess(result);
            } else {
                emitter.onError(new ServerException(result.getMessage(), result.getCode()));
            }
        })).d(new ErrorConsumer(showLoading));
    }
}
