/*
 * Binds each friend row: avatar with headwear and online badge, name tags, description, and a
 * selection checkbox. The row's selected flag lives on the item itself, so it survives view
 * recycling. Every check change writes that flag back and posts a FriendSelectEvent on the default
 * EventBus for any subscriber to track the chosen users.
 */
package com.dratavan.cutesound.public_chat_hall.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.public_chat_hall.event.FriendSelectEvent;
import com.dratavan.cutesound.public_chat_hall.bean.PublicChatHallFriendInfo;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserInRoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserNamePlateInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * The row layout is fixed by the no-arg constructor, so callers supply data only through the base
 * adapter's data methods.
 */
public class PublicChatHallFriendListAdapter extends BaseQuickAdapter<PublicChatHallFriendInfo, BaseViewHolder> {


    public PublicChatHallFriendListAdapter() {
        super(R.layout.item_public_chat_hall_friend_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicChatHallFriendInfo item) {
        bindFriendInfo(helper, item);
    }

    /**
     * Returns without binding anything when the item or its UserInfo is null, so a recycled view
     * keeps its previous row's content in that case.
     */
    protected void bindFriendInfo(BaseViewHolder holder, final PublicChatHallFriendInfo friendInfo) {
        if (friendInfo == null) return;
        final UserInfo userInfo = friendInfo.getUserInfo();
        if (userInfo == null) return;
        // Clicks on the row container go to the adapter's OnItemChildClickListener rather than
        // being handled here.
        holder.addOnClickListener(R.id.container);
        CheckBox cbFriend = holder.getView(R.id.cb_friend);
        // The old listener is detached before setChecked. Otherwise a recycled checkbox would fire
        // the previous row's listener and post a false select event for the wrong user.
        cbFriend.setOnCheckedChangeListener(null);
        cbFriend.setChecked(friendInfo.isSelected());
        // The event type is a string code and the uid is sent as text. The nick goes with it so a
        // subscriber can show the choice without a lookup.
        cbFriend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            friendInfo.setSelected(isChecked);
            // "0" when selected, "1" when deselected
            EventBus.getDefault().post(new FriendSelectEvent().setType(isChecked ? "0" : "1").setUid(String.valueOf(userInfo.getUid())).setNick(userInfo.getNick()));
        });
        AvatarView avatarView = holder.getView(R.id.avatar_view);
        avatarView.setAvatar(userInfo.getAvatar());
        // Headwear is cleared explicitly when absent, so a recycled avatar does not show the last
        // row's decoration.
        HeadWearInfo headWearInfo = userInfo.getUserHeadwear();
        if (headWearInfo != null) {
            avatarView.setHeadWear(headWearInfo);
        } else {
            avatarView.setHeadWear(null);
        }
        // Without in-room info the first flag is forced false. With it, the flag comes from
        // getFollowInRoom.
        UserInRoomInfo userInRoomInfo = userInfo.getUserInRoom();
        if (userInRoomInfo != null) {
            avatarView.setOnline(userInRoomInfo != null && userInfo.getFollowInRoom(), userInfo.getGender() == 2, userInfo.getOnline() == 1);
        } else {
            avatarView.setOnline(false, userInfo.getGender() == 2, userInfo.getOnline() == 1);
        }
        //名字和gender，徽章装饰
        TagsView tagsView = holder.getView(R.id.tags_view);
        tagsView.setUserName(userInfo.getNick(), mContext.getResources().getColor(R.color.color_1E2126))
                .setGender(userInfo.getGender());
        UserNamePlateInfo userNamePlateInfo = userInfo.getUserNamePlate();
        if (userNamePlateInfo != null) {
            tagsView.setNamePlate(userNamePlateInfo.getPic());
        }
        UserLevelVo userLevelVo = userInfo.getUserLevelVo();
        if (userLevelVo != null) {
            tagsView.setCharm(userLevelVo.getCharmUrl()).setWealth(userLevelVo.getWealthUrl());
        }
        // A null or empty description shows the fixed placeholder text instead of a blank line.
        TextView tvUserDesc = holder.getView(R.id.tv_user_desc);
        String userDesc = userInfo.getUserDesc();
        if (userDesc == null || TextUtils.isEmpty(userDesc)) {
            tvUserDesc.setText("这个家伙很懒，什么也没留下~");
        } else {
            tvUserDesc.setText(userDesc);
        }
    }

}
