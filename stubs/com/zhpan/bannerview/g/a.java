// Stand-in for BannerViewPager (com.zhpan.bannerview), shrunk name g.a: its size helper.
package com.zhpan.bannerview.g;

import android.content.res.Resources;

public class a {
    /** dp to pixels, rounded. */
    public static int a(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
