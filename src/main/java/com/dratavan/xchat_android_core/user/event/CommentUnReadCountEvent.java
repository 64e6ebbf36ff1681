package com.dratavan.xchat_android_core.user.event;

/** Posted on EventBus when the moments' unread counts change; type 1 is the @ count. */
public class CommentUnReadCountEvent {

    private final int unReadType;

    public CommentUnReadCountEvent(int unReadType) {
        this.unReadType = unReadType;
    }

    public int getUnReadType() {
        return unReadType;
    }
}
