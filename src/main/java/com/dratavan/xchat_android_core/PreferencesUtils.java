/*
 * Keeps one flag under first_user that reads true until setFristUser(false) stores false.
 */
package com.dratavan.xchat_android_core;

import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;

public class PreferencesUtils {

    private static final String FIRST_USER = "first_user";

    public static void setFristUser(boolean first) {
        SharedPreferenceUtils.put(FIRST_USER, first);
    }

    public static boolean getFristUser() {
        return (Boolean) SharedPreferenceUtils.get(FIRST_USER, true);
    }

}
