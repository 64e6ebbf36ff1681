/*
 * Shows a SysMsgMengShengCommunityAttachment by its title only.
 */
package com.dratavan.cutesound.ui.im.chat;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengCommunityAttachment;

/** A system notice (SysMsgMengShengCommunityAttachment): its title. */
public class SysMsgMengShengCommunityViewHolder extends MsgViewHolderText {

    public SysMsgMengShengCommunityViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getDisplayText(MsgAttachment attachment) {
        // The cast assumes only this attachment type is bound here, since any other type throws
        // ClassCastException. A null title leaves the text empty.
        return ((SysMsgMengShengCommunityAttachment) attachment).title;
    }
}
