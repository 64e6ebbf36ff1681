/*
 * Converts between dp and pixels with the screen density, rounding to nearest: 10 dp at density
 * 2.75 gives 27.5 + 0.5, so 28 px.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
