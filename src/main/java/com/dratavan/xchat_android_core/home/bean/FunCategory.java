package com.dratavan.xchat_android_core.home.bean;

/** A category tab of the home page: its name, icon and the room it opens, if any. */
public class FunCategory {

    private String name;
    private String picUrl;
    private String roomUid;

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRoomUid() {
        return roomUid;
    }
}
