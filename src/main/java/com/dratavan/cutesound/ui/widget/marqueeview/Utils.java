/*
 * Converts dp to pixels by density, rounding to the nearest pixel: 5dp at density 2.75 is 13.75,
 * plus 0.5 is 14.25, so 14.
 */
package com.dratavan.cutesound.ui.widget.marqueeview;

import android.content.Context;

/**
 * Size helpers of the marquee view.
 */
public class Utils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
