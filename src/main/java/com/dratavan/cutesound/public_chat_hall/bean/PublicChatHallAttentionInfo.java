/*
 * Pairs a followed user's UserInfo with a selected flag. The list adapter reads the flag when
 * binding and writes it when the checkbox changes, so a choice outlasts row recycling.
 */
package com.dratavan.cutesound.public_chat_hall.bean;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

/** A followed user offered for selection, and whether they are selected. */
public class PublicChatHallAttentionInfo {

    private UserInfo attentionInfo;
    private boolean selected;

    public UserInfo getAttentionInfo() {
        return attentionInfo;
    }

    public void setAttentionInfo(UserInfo attentionInfo) {
        this.attentionInfo = attentionInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
