/*
 * Turns a LuckyMoneyTipsAttachment into the receiver's and the sender's nicks joined by fixed
 * text, and answers true to isMiddleItem.
 */
package com.dratavan.cutesound.luckymoney.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderText;
import com.dratavan.xchat_android_core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;

/** The tip in the middle of a group chat that someone took a member's red packet. */
public class LuckyMoneyTipsViewHolder extends MsgViewHolderText {

    public LuckyMoneyTipsViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getDisplayText(MsgAttachment attachment) {
        // The cast requires a LuckyMoneyTipsAttachment. Missing info gives empty text; for
        // example, receiveNick A and nick B give "A 领取了 B 的红包".
        LuckyMoneyInfo info = ((LuckyMoneyTipsAttachment) attachment).getLuckyMoneyInfo();
        return info == null ? "" : info.getReceiveNick() + " 领取了 " + info.getNick() + " 的红包";
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
