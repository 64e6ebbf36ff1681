/*
 * Holds the reply to entering a room. Its fields have getters and no setters, so they are filled
 * only by whatever deserializes the reply. Any list the reply leaves out stays null, so check it
 * before iterating.
 */
package com.dratavan.xchat_android_core.room.bean;

import com.dratavan.xchat_android_core.bean.WebGameConfigInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfoV3;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

/** Answer of userroom/in: what the room screen shows on entering besides the room itself. */
public class RoomInInfo {
    private int gender;
    private boolean favor;
    /**
     * kryptonRankVo is a single UserInfo, while miniRank and miniWealthRank are separate lists
     * that may each be null.
     */
    private UserInfo kryptonRankVo;
    private List<UserInfo> miniRank;
    private List<UserInfo> miniWealthRank;
    private List<RedPacketInfoV3> redPacketList;
    /** The room's H5 game when one is running. */
    private WebGameConfigInfo gameConfig;

    /**
     * Null when no game is running, so check it before reading the config.
     */
    public WebGameConfigInfo getGameConfig() {
        return gameConfig;
    }

    public int getGender() {
        return gender;
    }

    public boolean isFavor() {
        return favor;
    }

    public UserInfo getKryptonRankVo() {
        return kryptonRankVo;
    }

    public List<UserInfo> getMiniRank() {
        return miniRank;
    }

    public List<UserInfo> getMiniWealthRank() {
        return miniWealthRank;
    }

    public List<RedPacketInfoV3> getRedPacketList() {
        return redPacketList;
    }
}
