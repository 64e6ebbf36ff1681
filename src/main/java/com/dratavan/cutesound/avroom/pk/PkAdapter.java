/*
 * Binds each PK team to a ranked row. The first member supplies the nick and avatar, and a
 * progress bar shows the score against the shared max that BasePkAdapter holds. The call button is
 * shown only while the PK runs, and the win mark only on the winning team once it has finished.
 */
package com.dratavan.cutesound.avroom.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.RoomPkInfo;

/**
 * 多人PK: one row per team, ranked, with its score bar and the call button.
 */
public class PkAdapter extends BasePkAdapter {

    public PkAdapter() {
        super(R.layout.item_pk_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomPkInfo.PkTeamsBean item) {
        RoomPkInfo.TeamMembersBean member = firstMember(item);
        // The rank is the adapter position plus one, so the list must already be sorted by score.
        helper.setText(R.id.tv_rank, String.valueOf(helper.getAdapterPosition() + 1))
                .setText(R.id.tv_nick, member == null ? "" : member.getNick())
                .setText(R.id.tv_score, String.valueOf(item.getScore()))
                .setGone(R.id.tv_call, !pkFinished)
                .setGone(R.id.iv_win, isWinner(item))
                .addOnClickListener(R.id.tv_call);
        if (member != null) {
            ImageLoadUtils.loadAvatar(helper.itemView.getContext(), member.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
        }
        ProgressBar bar = helper.getView(R.id.pb_score);
        // Math.max keeps the bar's max at least 1. For example, max 0 with score 5 gives max 1,
        // and the bar clamps the progress to 1, which shows a full bar.
        bar.setMax(Math.max(max, 1));
        bar.setProgress(item.getScore());
        // The rank image is always hidden in this layout; only the tv_rank number is shown.
        helper.getView(R.id.iv_rank).setVisibility(View.GONE);
    }
}
