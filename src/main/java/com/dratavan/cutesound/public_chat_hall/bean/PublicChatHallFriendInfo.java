package com.dratavan.cutesound.public_chat_hall.bean;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

/** A friend offered for selection, and whether they are selected. */
public class PublicChatHallFriendInfo {

    private UserInfo userInfo;
    private boolean selected;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
