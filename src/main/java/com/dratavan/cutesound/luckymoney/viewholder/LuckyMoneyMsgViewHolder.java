/*
 * Renders each red-packet message as fixed text: getDisplayText ignores the attachment and returns
 * the same line, so every packet reads alike in the chat list.
 */
package com.dratavan.cutesound.luckymoney.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderText;

/** A red packet handed out in a group chat. */
public class LuckyMoneyMsgViewHolder extends MsgViewHolderText {

    public LuckyMoneyMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getDisplayText(MsgAttachment attachment) {
        return "[红包] 恭喜发财，大吉大利";
    }
}
