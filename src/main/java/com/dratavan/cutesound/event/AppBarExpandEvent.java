package com.dratavan.cutesound.event;

/**
 * Posted on RxBus by the home page when its app bar changes state.
 */
public class AppBarExpandEvent {
    private boolean collapsed;

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean isExpanded() {
        return !collapsed;
    }
}
