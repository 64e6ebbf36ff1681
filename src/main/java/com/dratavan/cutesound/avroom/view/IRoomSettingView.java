/*
 * Callbacks through which the room settings screen learns how its requests went: the settings
 * request starting, the tab list arriving, the room info being saved or changed, and setting
 * updates. Each failure or error comes with a message string.
 */
package com.dratavan.cutesound.avroom.view;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.dratavan.xchat_android_library.base.IBaseView;

import java.util.List;

/** A screen that shows and saves a room's settings. */
public interface IRoomSettingView extends IBaseView {

    void onRoomSettingRequest();

    void onRoomSettingFail(String message);

    void onTabListLoaded(List<RoomSettingTabInfo> tabInfoList);

    void onRoomInfoSaved();

    void onRoomInfoChanged(RoomInfo roomInfo);

    void onRoomInfoSaveFail(String message);

    void onSettingUpdated();

    void onSettingUpdateFail(String message);

    void onSettingError(String message);
}
