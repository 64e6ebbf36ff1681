package com.dratavan.xchat_android_core.statistic.protocol;

/** The statistics events' protocol. */
public interface StatisticsProtocol {

    /** A counted event. */
    enum Event {
    }
}
