// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.common.util.sys.ScreenUtil): screen sizes and dp
// conversion from the system display metrics.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {

    public static int dip2px(float dipValue) {
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** A dialog takes 85% of the shorter screen side. */
    public static int getDialogWidth() {
        int w = Resources.getSystem().getDisplayMetrics().widthPixels;
        int h = Resources.getSystem().getDisplayMetrics().heightPixels;
        return (int) (Math.min(w, h) * 0.85f);
    }
}
