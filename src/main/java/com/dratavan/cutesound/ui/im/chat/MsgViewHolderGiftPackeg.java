package com.dratavan.cutesound.ui.im.chat;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Shows a gift package notice in a chat as its label. */
public class MsgViewHolderGiftPackeg extends MsgViewHolderText {

    public MsgViewHolderGiftPackeg(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getDisplayText(MsgAttachment attachment) {
        return "[收到礼物背包]";
    }
}
