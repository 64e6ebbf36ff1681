/*
 * Wraps one NameplateAttachment so subscribers can receive it by event type. The attachment is set
 * once in the constructor and cannot be replaced.
 */
package com.dratavan.xchat_android_core.nameplate.event;

import com.dratavan.xchat_android_core.im.custom.bean.NameplateAttachment;

/** Posted on EventBus when a nameplate notice arrives. */
public class NameplateEvent {
    private final NameplateAttachment attachment;

    public NameplateEvent(NameplateAttachment attachment) {
        this.attachment = attachment;
    }

    public NameplateAttachment getAttachment() {
        return attachment;
    }
}
