/*
 * Shows a ShareCircleAttachment as a fixed prefix followed by the shared moment's text.
 */
package com.dratavan.cutesound.ui.im.chat;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.xchat_android_core.circle.bean.ShareCircleAttachment;

/** A moment shared into a chat: its text. */
public class MsgViewHolderCircle extends MsgViewHolderText {

    public MsgViewHolderCircle(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getDisplayText(MsgAttachment attachment) {
        // The cast assumes this holder is bound only to share-circle attachments. With no
        // circleInfo, only the prefix remains.
        ShareCircleAttachment share = (ShareCircleAttachment) attachment;
        return "[动态] " + (share.circleInfo != null ? share.circleInfo.text : "");
    }
}
