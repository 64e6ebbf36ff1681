/*
 * Binds each PublicChatHallAttentionInfo row: the item's selected flag sets the checkbox. A user
 * toggle writes the flag back and posts a FriendSelectEvent with type "0" for checked or "1" for
 * unchecked, carrying the uid and nick.
 */
package com.dratavan.cutesound.public_chat_hall.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.public_chat_hall.bean.PublicChatHallAttentionInfo;
import com.dratavan.cutesound.public_chat_hall.event.FriendSelectEvent;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The followed users to pick from: avatar, nick and a checkbox whose state is kept on the item and
 * announced with a FriendSelectEvent.
 */
public class PublicChatHallAttentionListAdapter extends BaseQuickAdapter<PublicChatHallAttentionInfo, BaseViewHolder> {

    public PublicChatHallAttentionListAdapter(List<PublicChatHallAttentionInfo> data) {
        super(R.layout.item_public_chat_hall_friend_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicChatHallAttentionInfo item) {
        UserInfo userInfo = item.getAttentionInfo();
        // With null user info, the row gets no click id, no listener and no content.
        if (userInfo == null) return;
        helper.addOnClickListener(R.id.container);
        CheckBox cbFriend = helper.getView(R.id.cb_friend);
        // The old listener is cleared first; otherwise setChecked on a recycled view would fire
        // the previous row's listener and post a select event for another user.
        cbFriend.setOnCheckedChangeListener(null);
        cbFriend.setChecked(item.isSelected());
        cbFriend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setSelected(isChecked);
            // The uid is sent as a String, which is how the @-friends activity stores and compares
            // accounts.
            EventBus.getDefault().post(new FriendSelectEvent().setType(isChecked ? "0" : "1")
                    .setUid(String.valueOf(userInfo.getUid())).setNick(userInfo.getNick()));
        });
        ((AvatarView) helper.getView(R.id.avatar_view)).setAvatar(userInfo.getAvatar());
        ((TagsView) helper.getView(R.id.tags_view)).setUserName(userInfo.getNick(),
                mContext.getResources().getColor(R.color.color_1E2126)).setGender(userInfo.getGender());
    }
}
