package com.dratavan.cutesound.home.view;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.base.IBaseView;

/** The main screen: told when the user has left the room. */
public interface IMainView extends IBaseView {
    void onRoomExit(RoomInfo roomInfo);
}
