package com.dratavan.xchat_android_core.statistic;

/** Counts a UI event (key and its label) through StatisticManager. */
public class StatUtil {

    public static void onEvent(String eventId, String label) {
        StatisticManager.Instance().onEvent(eventId, label);
    }
}
