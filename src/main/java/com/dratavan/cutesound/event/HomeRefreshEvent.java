package com.dratavan.cutesound.event;

/**
 * Posted on RxBus by the home tab: a double tap (back true) refreshes the home list, a tap on the
 * back-to-top state (back false) only scrolls it back to the top.
 */
public class HomeRefreshEvent {
    private boolean back;

    public void setBack(boolean back) {
        this.back = back;
    }

    public boolean isSkipRefresh() {
        return !back;
    }
}
