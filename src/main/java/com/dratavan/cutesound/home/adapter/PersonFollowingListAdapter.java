/*
 * Binds following-list rows by setting the nickname and configuring the avatar decoration. The
 * current uid from AuthModel is read on every bind and compared with the row's uid. For the
 * current user's own row, the decoration gets no headwear and zeroed room fields. For another user
 * who is in a room with isFollowInRoom equal to 1, it gets the room uid, permit flag, gender and
 * follow flag. Every other case keeps the headwear but passes zeros for the room fields.
 */
package com.dratavan.cutesound.home.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.databinding.ItemPersonFollowingRvBinding;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class PersonFollowingListAdapter extends BaseAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The casts assume a BindingViewHolder holder and a UserInfo item.
        bindUser((BindingViewHolder) helper, (UserInfo) item);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindUser(helper, (UserInfo) item);
    }

    public PersonFollowingListAdapter(int layoutResId, int parentId) {
        super(layoutResId, parentId);
    }

    protected void bindUser(BindingViewHolder helper, UserInfo item) {
        // The base binding runs before the nickname and avatar are set.
        super.convert(helper, item);
        long uid = AuthModel.get().getCurrentUid();
        ItemPersonFollowingRvBinding binding = (ItemPersonFollowingRvBinding) helper.getBinding();
        binding.tvNick.setText(item.getNick());
        if (uid != item.getUid()) {
            if (item.getUserInRoom() != null && item.getIsFollowInRoom() == 1) {
                binding.avatarView.setAvatarDecoration(
                        item.getUserHeadwear(),
                        item.getUserInRoom().getUid(),
                        item.getUserInRoom().getIsPermitRoom(),
                        item.getGender(),
                        item.getIsFollowInRoom(),
                        item.getOnline()
                );
            } else {
                // Clears any view animation first, so a reused row that had shown an in-room user
                // does not keep it.
                binding.avatarView.clearAnimation();
                binding.avatarView.setAvatarDecoration(item.getUserHeadwear(), 0L, 0, 0, 0, item.getOnline());
            }
        } else {
            binding.avatarView.clearAnimation();
            binding.avatarView.setAvatarDecoration(null, 0L, 0, 0, 0, item.getOnline());
        }
    }
}
