/*
 * Builds RxJava transformers that unwrap ServiceResult responses into their data or an error. They
 * subscribe on the io scheduler and deliver results on the Android main thread. The loading
 * variants post show and hide strings on RxBus around a request, and singleResult and
 * singleResultForFullData attach an ErrorConsumer for failures. The composite methods apply
 * handleSchedulers first, then the unwrapping step.
 */
package com.dratavan.xchat_android_core.utils.net;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.rxbus.RxBus;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class RxHelper {

    public static final String DEFAULT_MSG = "网络错误";

    //所有respons 默认都是string
    public static SingleTransformer<ServiceResult<String>, String> handleStringData() {
        return upstream -> upstream.flatMap((Function<ServiceResult<String>, SingleSource<String>>) result -> {
            if (result.isSuccess()) {
                // A successful result with null data still emits a fixed success string, so
                // subscribers never receive null. A failure becomes a plain Throwable carrying the
                // server message, or a fixed fallback when that message is empty.
                return Single.just(result.getData() == null ? "成功" : result.getData());
            } else {
                return Single.error(new Throwable(TextUtils.isEmpty(result.getMessage()) ? "未知错误" : result.getMessage()));
            }
        });
    }

    // 统一线程处理
    public static <T> SingleTransformer<T, T> handleSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 统一线程处理
    public static <T> ObservableTransformer<T, T> handleSchedulersForObservable() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static String getValidMessage(ServiceResult result) {
        if (result == null || TextUtils.isEmpty(result.getMessage())) {
            return DEFAULT_MSG;
        }
        return result.getMessage();
    }

    //忽略掉返回的数据，返回 String
    public static SingleTransformer<ServiceResult<JsonElement>, String> handleIgnoreData() {
        return handleIgnoreData("");
    }

    //忽略掉返回的数据，返回设定的字符串
    public static SingleTransformer<ServiceResult<JsonElement>, String> handleIgnoreData(String defaultValue) {
        return upstream -> upstream.compose(handleSchedulers())
                .flatMap((Function<ServiceResult<JsonElement>, SingleSource<String>>) pojoServiceResult -> {
                    if (pojoServiceResult.isSuccess()) {
                        // The response data is discarded and only success matters; a null
                        // defaultValue becomes the empty string.
                        return Single.just(defaultValue == null ? "" : defaultValue);
                    } else {
                        // The failure message comes from getValidMessage, so it is never empty.
                        return Single.error(createThrowable(pojoServiceResult));
                    }
                });
    }

    public static Throwable createThrowable(ServiceResult pojoServiceResult) {
        return new Throwable(getValidMessage(pojoServiceResult));
    }

    public static <T> SingleTransformer<ServiceResult<T>, T> handleBeanData() {
        return singleMainResult();
    }

    public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResult() {
        return upstream -> upstream.compose(handleSchedulers())
                .compose(singleResult(false));
    }

    public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResult(boolean showLoading) {
        // show is posted when this transformer is created, not when the Single is subscribed.
        // singleResult posts the matching hide once the response arrives.
        if (showLoading) {
            RxBus.get().post("show");
        }
        return upstream -> upstream.compose(handleSchedulers())
                .compose(singleResult(showLoading));
    }

    public static <T> SingleTransformer<ServiceResult<T>, ServiceResult<T>> singleMainResultFullData(boolean showLoading) {
        if (showLoading) {
            RxBus.get().post("show");
        }
        return upstream -> upstream.compose(handleSchedulers())
                .compose(singleResultForFullData(showLoading));
    }

    /**
     * Passes true to singleResult without posting show, which affects only the hide event and the
     * ErrorConsumer flag.
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResultToast() {
        return upstream -> upstream.compose(handleSchedulers())
                .compose(singleResult(true));
    }

    public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResultNoToast() {
        // show is posted at creation, and hide is posted from both doOnError and doFinally, so an
        // error posts hide twice. singleResult(false) adds no hide of its own.
        RxBus.get().post("show");
        return upstream -> upstream.compose(handleSchedulers())
                .compose(singleResult(false))
                .doFinally(() -> {
                    RxBus.get().post("hide");
                }).doOnError(throwable -> {
                    RxBus.get().post("hide");
                });
    }

    public static <T> SingleTransformer<ServiceResult<T>, T> singleResult(boolean showLoading) {
        return upstream -> upstream.flatMap((Function<ServiceResult<T>, SingleSource<T>>) result -> Single.create((SingleOnSubscribe<T>) emitter -> {
            if (showLoading) {
                RxBus.get().post("hide");
            }

            if (result.isSuccess()) {
                // On success, null data is emitted as the empty string cast to T.
                if (result.getData() == null) {
                    emitter.onSuccess((T) "");
                } else {
                    emitter.onSuccess(result.getData());
                }
            } else {
                // A failure carries both the server message and code in a ServerException, which
                // ErrorConsumer receives through doOnError.
                emitter.onError(new ServerException(result.getMessage(), result.getCode()));
            }
        })).doOnError(new ErrorConsumer(showLoading));
    }


    public static <T> SingleTransformer<ServiceResult<T>, ServiceResult<T>> singleResultForFullData(boolean showLoading) {
        return upstream -> upstream.flatMap((Function<ServiceResult<T>, SingleSource<ServiceResult<T>>>) result -> Single.create((SingleOnSubscribe<ServiceResult<T>>) emitter -> {
            if (showLoading) {
                RxBus.get().post("hide");
            }

            // 206 也按成功返回完整数据
            if (result.isSuccess() || result.getCode() == 206) {
                emitter.onSuccess(result);
            } else {
                emitter.onError(new ServerException(result.getMessage(), result.getCode()));
            }
        })).doOnError(new ErrorConsumer(showLoading));
    }
}
