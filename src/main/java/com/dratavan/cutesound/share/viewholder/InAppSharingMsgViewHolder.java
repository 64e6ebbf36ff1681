/*
 * Picks the bracketed text for an in-app share message from the class of its attachment.
 */
package com.dratavan.cutesound.share.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderText;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingFamilyAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingTeamAttachment;

/** A room, family or group shared to a friend inside the app: what was shared. */
public class InAppSharingMsgViewHolder extends MsgViewHolderText {

    public InAppSharingMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getDisplayText(MsgAttachment attachment) {
        if (attachment instanceof InAppSharingFamilyAttachment) {
            return "[分享了一个家族]";
        }
        if (attachment instanceof InAppSharingTeamAttachment) {
            return "[分享了一个群聊]";
        }
        // Any other attachment falls back to the room text, and so does null, since instanceof is
        // false for null.
        return "[分享了一个房间]";
    }
}
