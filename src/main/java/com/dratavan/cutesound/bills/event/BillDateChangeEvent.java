package com.dratavan.cutesound.bills.event;

/** A date picked on one tab of a bill screen. */
public class BillDateChangeEvent {
    private final long time;
    private final int tabIndex;

    public BillDateChangeEvent(long time, int tabIndex) {
        this.time = time;
        this.tabIndex = tabIndex;
    }

    public long getTime() {
        return time;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
