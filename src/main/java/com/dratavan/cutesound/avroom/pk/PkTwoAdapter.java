/*
 * Binds one of the two PK teams side by side: its first member's nick and avatar, its score, a
 * call button while the PK runs, and the result mark only on the winner after it finishes.
 */
package com.dratavan.cutesound.avroom.pk;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.RoomPkInfo;

/**
 * 双人PK: the two teams side by side with their scores and call buttons.
 */
public class PkTwoAdapter extends BasePkAdapter {

    public PkTwoAdapter() {
        super(R.layout.item_pk_user_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomPkInfo.PkTeamsBean item) {
        RoomPkInfo.TeamMembersBean member = firstMember(item);
        // Unlike PkAdapter there is no rank or score bar; a team with no members shows an empty
        // nick.
        helper.setText(R.id.tv_nick, member == null ? "" : member.getNick())
                .setText(R.id.tv_score, String.valueOf(item.getScore()))
                .setGone(R.id.tv_call, !pkFinished)
                .setGone(R.id.iv_result, isWinner(item))
                .addOnClickListener(R.id.tv_call);
        // Without a member, the avatar view keeps whatever image the recycled holder last had.
        if (member != null) {
            ImageLoadUtils.loadAvatar(helper.itemView.getContext(), member.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
        }
    }
}
