/*
 * Binds each MsgListInfoVM to an item_msg_list row with avatar, nick, content text and a month-day
 * hour:minute time. The list type given at construction decides what the content column shows, and
 * avatar taps reach the adapter's child-click listener.
 */
package com.dratavan.cutesound.ui.im.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_library.utils.TimeUtils;

import java.util.List;

/** Rows of the likes (type 1), @ (type 2) or comments (type 3) inbox; the avatar is a child click. */
public class MsgListAdapter extends BaseQuickAdapter<MsgListInfoVM, BaseViewHolder> {
    /**
     * Inbox kind, fixed for the adapter's life; only the value 1 changes what convert shows.
     */
    private final int msgListType;

    public MsgListAdapter(List<MsgListInfoVM> data, int msgListType) {
        super(R.layout.item_msg_list, data);
        this.msgListType = msgListType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgListInfoVM item) {
        ImageLoadUtils.loadAvatar((ImageView) helper.getView(R.id.iv_user_avatar), item.getAvatar());
        // For type 1 every row shows the same fixed label instead of the record's content, and
        // other types show the content. The avatar id registered here is the view id the
        // child-click listener receives.
        helper.setText(R.id.tv_nick, item.getNick())
                .setText(R.id.tv_content, msgListType == 1 ? "赞了你的动态" : item.getContent())
                .setText(R.id.tv_time, TimeUtils.formatTime(item.getCreateTime(), "MM-dd HH:mm"))
                .addOnClickListener(R.id.iv_user_avatar);
    }
}
