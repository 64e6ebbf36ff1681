/*
 * Shows toasts on the application context and silently skips a null context or a null or empty
 * message. The overloads without a context take it from BasicConfig, which must have been set
 * beforehand; all but one use the short duration.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

public class ToastUtils {

    public static void show(String msg) {
        showToast(BasicConfig.INSTANCE.getAppContext(), msg);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }

    public static void show(Context context, int resId) {
        // A null context returns before the string resource is read.
        if (context != null) showToast(context, context.getString(resId));
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
