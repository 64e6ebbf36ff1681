package com.dratavan.cutesound.avroom.pk;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.xchat_android_core.room.RoomPkInfo;

/**
 * PK teams list: each team's score against the top score max; when finished, the winner team
 * (teamId equal to winner) is marked.
 */
public abstract class BasePkAdapter extends BaseQuickAdapter<RoomPkInfo.PkTeamsBean, BaseViewHolder> {
    protected int max;
    protected boolean pkFinished;
    protected String winner;

    public BasePkAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setPkFinished(boolean pkFinished) {
        this.pkFinished = pkFinished;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    /** Whether item won the finished PK. */
    protected boolean isWinner(RoomPkInfo.PkTeamsBean item) {
        return pkFinished && item.getTeamId() != null && item.getTeamId().equals(winner);
    }

    /** The team's first member, whose avatar and nick stand for the team. */
    protected RoomPkInfo.TeamMembersBean firstMember(RoomPkInfo.PkTeamsBean item) {
        return item.getTeamMembers() == null || item.getTeamMembers().isEmpty() ? null : item.getTeamMembers().get(0);
    }
}
