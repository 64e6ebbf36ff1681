/*
 * Times how long each page is visible by keeping its start time by page name and logging the
 * elapsed milliseconds at its end.
 */
package com.dratavan.xchat_android_core.statistic;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Page statistics: how long each page was visible, written to the log. */
class StatisticModel {

    /**
     * A second start before the end overwrites the time; an end with no start logs nothing, since
     * remove returns null.
     */
    private final Map<String, Long> starts = new HashMap<>();

    void onPageStart(Context context, String pageName) {
        starts.put(pageName, System.currentTimeMillis());
    }

    void onPageEnd(Context context, String pageName) {
        Long start = starts.remove(pageName);
        if (start != null) Log.d("erban_log", pageName + " visible " + (System.currentTimeMillis() - start) + " ms");
    }
}
