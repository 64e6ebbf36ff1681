/*
 * Binds one UserInfo to a friend list row: avatar with headwear and an online mark, a name tag
 * line with gender, name plate and level badges, and a description line. The fragment sets the
 * send flag and type once, after creating the adapter. The row click listener reads both when a
 * tap happens, and the send flag also decides whether the send button is shown. Taps on that
 * button go to the adapter's child click listener rather than being handled here.
 */
package com.dratavan.cutesound.ui.im.friend;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.FriendItemBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserInRoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserNamePlateInfo;
import com.dratavan.xchat_android_library.utils.LongUtils;

public class FriendListAdapter extends BaseAdapter<UserInfo> {

    /**
     * Read by the row click listener; the value 4 suppresses opening the homepage there, just as
     * the send flag does.
     */
    private int type;
    private boolean isSend;
    public void setType(int type) {
        this.type = type;
    }
    public void setSend(boolean send) {
        isSend = send;
    }

    public FriendListAdapter(int layoutResId, int bindingVariable) {
        super(layoutResId, bindingVariable);
    }

    @Override
    protected void convert(BindingViewHolder holder, UserInfo bean) {
        super.convert(holder, bean);
        FriendItemBinding b = holder.getBinding();
        // A null bean, or a uid whose text equals the fixed value, makes the row tap do nothing.
        // In send mode or with type 4 it also does nothing here. Otherwise it opens that user's
        // homepage.
        b.itemLayout.setOnClickListener(view -> {
            if (bean == null || "90000000".equals(String.valueOf(bean.getUid()))) {
                return;
            }
            if(isSend || type == 4){

            }else {
                PageNavigator.openPersonalHomepage(
                        mContext, LongUtils.toLong(String.valueOf(bean.getUid())));
            }
        });

        // Registering the child click is what routes send-button taps to the fragment's child
        // listener, which passes the row's user to the picker activity.
        holder.setVisible(R.id.tv_send, isSend).addOnClickListener(R.id.tv_send);

        AvatarView avatarView = holder.getView(R.id.avatar_view);
        avatarView.setAvatar(bean.getAvatar());

        // Headwear is cleared explicitly when absent because rows are reused; otherwise a recycled
        // row would keep the previous user's headwear.
        HeadWearInfo headWearInfo = bean.getUserHeadwear();
        if (headWearInfo != null) {
            avatarView.setHeadWear(headWearInfo);
        } else {
            avatarView.setHeadWear(null);
        }

        boolean isMale = bean.getGender() == 2;
        UserInRoomInfo userInRoomInfo = bean.getUserInRoom();

        // Online requires in-room info with a nonzero uid and a nonzero permit flag, so a missing
        // or zeroed record shows offline. The second argument is true only for gender 2.
        avatarView.setOnline(userInRoomInfo != null && ((userInRoomInfo.getUid()) != 0) &&
                ((userInRoomInfo.getIsPermitRoom()) != 0), isMale);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the row tap, the avatar tap skips the uid check and the send and type
                // conditions, so it always opens the homepage.
                PageNavigator.openPersonalHomepage(mContext, bean.getUid());
            }
        });

        TagsView tagsView = holder.getView(R.id.tags_view);
        tagsView
                .setUserName(bean.getNick(), mContext.getResources().getColor(R.color.color_1E2126))
                .setGender(bean.getGender());
        UserNamePlateInfo namePlateInfo = bean.getUserNamePlate();
        if (namePlateInfo != null) {
            tagsView.setNamePlate(namePlateInfo.getPic());
        }
        UserLevelVo userLevelVo = bean.getUserLevelVo();
        if (userLevelVo != null) {
            tagsView.setWealth(userLevelVo.getWealthUrl())
                    .setCharm(userLevelVo.getCharmUrl());
        }

        TextView userDesc = holder.getView(R.id.tv_user_desc);
        String auditReason = bean.getUserDesc();
        // A null or empty description falls back to a fixed placeholder text.
        if (auditReason != null && !TextUtils.isEmpty(auditReason)) {
            userDesc.setText(auditReason);
        } else {
            userDesc.setText("这个家伙很懒，什么也没留下~");
        }

    }
}
