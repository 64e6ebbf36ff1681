/*
 * Binds each RoomNewUserInfo to a row of the caller's layout: it sets tv_nick and loads the avatar
 * into iv_avatar. getUserInfo returns the item at a position.
 */
package com.dratavan.cutesound.room.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;

import java.util.List;

/** The new users: avatar and nick. */
public class RoomNewUserPagerUserListAdapter extends BaseQuickAdapter<RoomNewUserInfo, BaseViewHolder> {

    public RoomNewUserPagerUserListAdapter(Context context, int layoutResId, List<RoomNewUserInfo> data) {
        super(layoutResId, data);
        // mContext is set from the constructor so that convert has a Context for loading avatars.
        // The layout passed in has to contain tv_nick and iv_avatar.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomNewUserInfo item) {
        helper.setText(R.id.tv_nick, item.getNick());
        ImageLoadUtils.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), true);
    }

    public RoomNewUserInfo getUserInfo(int position) {
        return getItem(position);
    }
}
