/*
 * Shows an @-mention as a fixed prefix followed by the content of its AitMeInfo.
 */
package com.dratavan.cutesound.public_chat_hall.msg.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderText;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitMeAttachment;

/** Someone @-mentioned the user in the public chat hall: what they wrote. */
public class MsgViewHolderAitMe extends MsgViewHolderText {

    public MsgViewHolderAitMe(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getDisplayText(MsgAttachment attachment) {
        // The cast requires an AitMeAttachment. With no info, only the prefix is shown; content hi
        // gives "[有人@我] hi".
        AitMeAttachment.AitMeInfo info = ((AitMeAttachment) attachment).getAitMeInfo();
        return "[有人@我] " + (info == null ? "" : info.getContent());
    }
}
