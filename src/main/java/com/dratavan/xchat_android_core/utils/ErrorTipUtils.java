/*
 * Turns a network-layer throwable into a user-facing message and shows it as a toast. Types are
 * checked in order, so a BaseException keeps its own message. An HTTP 401 also posts a LogoutEvent
 * on the default EventBus.
 */
package com.dratavan.xchat_android_core.utils;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.base.BaseException;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class ErrorTipUtils {

    public static void showNetErrorTip(Throwable throwable) {
        if (throwable == null) return;
        String errStr = "";

        if (throwable instanceof BaseException) {//自定义网络错误异常
            errStr = throwable.getMessage();

        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // A 401 means the login is no longer valid, so a logout is broadcast before the toast.
            // Other HTTP codes are shown with the code appended, for example 500.
            if (httpException.code() == 401) {
                EventBus.getDefault().post(new LogoutEvent());
                errStr = "登录失效，请重新登录";
            } else {
                errStr = "服务器内部错误 " + httpException.code();
            }

        } else if (throwable instanceof UnknownHostException) {//设备没有连接网络
            errStr = "网络错误，请稍后再试...";

        } else if (throwable instanceof JsonParseException) {//数据解析异常
            errStr = "数据解析出错：" + throwable.getClass().getSimpleName();

        } else if (throwable instanceof SocketTimeoutException) {//连接超时
            errStr = "请求超时，清稍后再试...";

        } else {
            errStr = throwable.getMessage();
        }

        // A throwable with a null or empty message shows no toast.
        if (!TextUtils.isEmpty(errStr)) {
            ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), errStr);
        }
    }
}
