/*
 * Returns the system ANDROID_ID setting, or an empty string when it is null.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
