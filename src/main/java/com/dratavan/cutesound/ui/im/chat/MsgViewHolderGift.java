/*
 * Renders a GiftAttachment as one sentence naming the giver, the receiver, the gift and the count,
 * with fallbacks when parts are missing.
 */
package com.dratavan.cutesound.ui.im.chat;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;

/** A gift sent in a private chat: who gave which gift and how many. */
public class MsgViewHolderGift extends MsgViewHolderText {

    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getDisplayText(MsgAttachment attachment) {
        GiftReceiveInfo info = ((GiftAttachment) attachment).getGiftReceiveInfo();
        // With no receive info, only a fixed gift label is shown. A missing gift object keeps the
        // sentence but uses a generic gift name.
        if (info == null) {
            return "[礼物]";
        }
        String giftName = info.getGift() != null ? info.getGift().getGiftName() : "礼物";
        // For example, nick A, target B, gift Rose and count 3 give "A 送给 B Rose x3".
        return info.getNick() + " 送给 " + info.getTargetNick() + " " + giftName + " x" + info.getGiftNum();
    }
}
