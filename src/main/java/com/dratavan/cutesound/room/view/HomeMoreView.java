package com.dratavan.cutesound.room.view;

import com.dratavan.xchat_android_library.base.IBaseView;

/** A room tab page: a wait dialog while the user's own room is looked up, then the room opens. */
public interface HomeMoreView extends IBaseView {

    void showToast(String message);

    void dismissDialog();

    void openAvRoom(long uid);
}
