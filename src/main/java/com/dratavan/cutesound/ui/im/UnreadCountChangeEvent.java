package com.dratavan.cutesound.ui.im;

/**
 * The total of unread IM messages changed (posted by the recent contacts list outside a room).
 */
public class UnreadCountChangeEvent {
    private final int unreadCount;

    public UnreadCountChangeEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
