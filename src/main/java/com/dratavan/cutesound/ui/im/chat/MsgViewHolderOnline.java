/*
 * Shows a fixed invitation text, and a tap opens the room of the message's sender.
 */
package com.dratavan.cutesound.ui.im.chat;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_library.utils.LongUtils;

/** A followed user opened their room: a tap goes into the sender's room. */
public class MsgViewHolderOnline extends MsgViewHolderText {

    public MsgViewHolderOnline(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getDisplayText(MsgAttachment attachment) {
        return "我开播了，快来房间找我玩吧";
    }

    @Override
    protected void onContentClick(MsgAttachment attachment) {
        // The sender's account string is converted to a long and passed to AVRoomActivity.start as
        // the uid whose room opens.
        AVRoomActivity.start(context, LongUtils.toLong(message.getFromAccount()));
    }
}
