package com.dratavan.xchat_android_core.public_chat_hall.attachment;

import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;

/**
 * Friends @-mentioned in the public chat hall (first 28, second 282).
 */
public class AitFriendsAttachment extends CustomAttachment {

    public AitFriendsAttachment() {
        super(28, 282);
    }
}
