package com.dratavan.cutesound.ui.im.chat;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Shows a nameplate notice in a chat as its label. */
public class MsgViewHolderNamePlate extends MsgViewHolderText {

    public MsgViewHolderNamePlate(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getDisplayText(MsgAttachment attachment) {
        return "[获得了新铭牌]";
    }
}
