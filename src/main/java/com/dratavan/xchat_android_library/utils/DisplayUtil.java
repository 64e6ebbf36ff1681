/*
 * Returns the screen width in pixels from the display metrics.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;

public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
