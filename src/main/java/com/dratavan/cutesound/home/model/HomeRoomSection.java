package com.dratavan.cutesound.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratavan.xchat_android_core.home.bean.FunRoomInfo;

import java.util.List;

/** A row of recommended rooms; its item type says how many room slots the row has (1 or 2). */
public class HomeRoomSection implements MultiItemEntity {

    private int itemType;
    private List<FunRoomInfo> roomList;

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<FunRoomInfo> getRoomList() {
        return roomList;
    }
}
