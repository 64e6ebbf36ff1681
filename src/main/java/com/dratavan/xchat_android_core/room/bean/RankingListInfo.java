package com.dratavan.xchat_android_core.room.bean;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

/** A charm or wealth ranking: its entries, best first, and the asking user with their place. */
public class RankingListInfo {

    private List<RoomRankingsInfo> rankings;
    private UserInfo me;

    public List<RoomRankingsInfo> getRankings() {
        return rankings;
    }

    public UserInfo getMe() {
        return me;
    }
}
