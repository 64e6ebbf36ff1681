/*
 * Static helpers that read sizes from a context's display metrics and colours through the app
 * context.
 */
package com.dratavan.cutesound.ui.widget.magicindicator.buildins;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/**
 * Sizes and colours for the indicators.
 */
public final class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 is 28.
        return (int) (dpValue * density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BasicConfig.INSTANCE.getAppContext(), colorRes);
    }
}
