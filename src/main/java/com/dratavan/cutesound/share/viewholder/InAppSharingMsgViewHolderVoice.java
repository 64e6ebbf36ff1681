/*
 * Gives an in-app voice share message one fixed bracketed text.
 */
package com.dratavan.cutesound.share.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderText;

/** A voice shared to a friend inside the app. */
public class InAppSharingMsgViewHolderVoice extends MsgViewHolderText {

    public InAppSharingMsgViewHolderVoice(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getDisplayText(MsgAttachment attachment) {
        // The attachment is not read, so null or any other type gets the same text.
        return "[分享了一段声音]";
    }
}
