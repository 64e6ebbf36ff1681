package com.dratavan.cutesound.room.view;

import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;
import com.dratavan.xchat_android_library.base.IBaseView;

import java.util.List;

/** The new-user list: a page of users (the first replaces the list) or a failed page. */
public interface RoomNewUserListView extends IBaseView {

    void showUserList(List<RoomNewUserInfo> data, boolean isRefresh);

    void showLoadError(boolean isFirstPage);
}
