package com.dratavan.xchat_android_core.home.bean;

import java.util.List;

/** The rooms of the home page: the top three and the hot list. */
public class FunHomeInfo {

    private List<FunRoomInfo> tops;
    private List<FunRoomInfo> heatRooms;

    public List<FunRoomInfo> getTops() {
        return tops;
    }

    public List<FunRoomInfo> getHeatRooms() {
        return heatRooms;
    }
}
