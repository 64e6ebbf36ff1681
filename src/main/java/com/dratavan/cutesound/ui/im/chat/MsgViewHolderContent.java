/*
 * Shows a NoticeAttachment as two lines: the title, a line break, then the content.
 */
package com.dratavan.cutesound.ui.im.chat;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.NoticeAttachment;

/** A platform notice: its title over its text. */
public class MsgViewHolderContent extends MsgViewHolderText {

    public MsgViewHolderContent(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getDisplayText(MsgAttachment attachment) {
        NoticeAttachment notice = (NoticeAttachment) attachment;
        // The cast assumes notice attachments only. String concatenation turns a null title or
        // content into the text "null" instead of failing.
        return notice.getTitle() + "\n" + notice.getContent();
    }
}
