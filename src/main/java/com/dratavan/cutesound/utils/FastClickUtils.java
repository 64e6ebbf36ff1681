package com.dratavan.cutesound.utils;

import android.content.Context;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * Guards against double taps, and gives the signed-in user's uid and cached info.
 */
public class FastClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when the previous accepted tap was less than 500 ms ago; such a tap should be ignored.
     */
    public static synchronized boolean isFastClick(Context context) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL && now >= lastClickTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static long getUid() {
        return AuthModel.get().getCurrentUid();
    }

    /**
     * The uid sent as the reporter when the user reports a room.
     */
    public static long getReportUid() {
        return getUid();
    }

    /**
     * The uid sent as the client id with system-message requests.
     */
    public static long getClientId() {
        return getUid();
    }

    public static UserInfo getUserInfo() {
        return UserModel.get().getCacheLoginUserInfo();
    }
}
