/*
 * Opens the signed-in user's own room. It looks up the room info for the current uid and enters
 * that room when the info is valid. Otherwise, and also when the lookup fails, it asks AvRoomModel
 * to open a room for that uid and enters the returned one. Every path ends in enter or fail, and
 * both of those dismiss the view's dialog when a view is attached.
 */
package com.dratavan.cutesound.room.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.room.view.HomeMoreView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_library.utils.ToastUtils;

/**
 * The room tab's presenter: opens the user's own room, asking the server to open it first when it is
 * not open yet.
 */
public class RoomPresenter extends BaseMvpPresenter<HomeMoreView> {

    public void openMyRoom() {
        long uid = AuthModel.get().getCurrentUid();
        AvRoomModel.get().getRoomInfo(uid)
                .compose(bindToLifecycle())
                .subscribe(roomInfo -> {
                    if (roomInfo != null && roomInfo.isValid()) {
                        enter(roomInfo.getUid());
                    } else {
                        openRoom(uid);
                    }
                }, e -> openRoom(uid));
    }

    private void openRoom(long uid) {
        AvRoomModel.get().openRoom(uid, 3, "", "", "", "")
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result.isSuccess() && result.getData() != null) {
                        enter(result.getData().getUid());
                    } else {
                        fail(result.getError());
                    }
                }, e -> fail(e.getMessage()));
    }

    private void enter(long roomUid) {
        if (getMvpView() != null) {
            getMvpView().dismissDialog();
            getMvpView().openAvRoom(roomUid);
        }
    }

    /**
     * The message is either the server's error text from openRoom or the exception's message.
     */
    private void fail(String message) {
        if (getMvpView() != null) {
            getMvpView().dismissDialog();
        }
        // The toast is shown even when no view is attached any more.
        ToastUtils.show(message);
    }
}
