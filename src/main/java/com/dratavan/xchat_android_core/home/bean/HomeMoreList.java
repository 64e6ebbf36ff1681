package com.dratavan.xchat_android_core.home.bean;

import java.util.List;

/** A tag of the "more" page and its rooms; select marks the tag chosen in the tab list. */
public class HomeMoreList {

    private String tagName;
    private List<FunRoomInfo> rooms;
    private boolean select;

    public String getTagName() {
        return tagName;
    }

    public List<FunRoomInfo> getRooms() {
        return rooms;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
