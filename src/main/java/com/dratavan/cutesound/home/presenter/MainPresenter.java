package com.dratavan.cutesound.home.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.home.view.IMainView;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

/**
 * The main screen's presenter. Leaving the room posts room event 20, on which the screen hides the
 * room bar (IMainView.onRoomExit).
 */
public class MainPresenter extends BaseMvpPresenter<IMainView> {

    public void exitRoom() {
        AvRoomModel.get().exitRoom(null);
    }
}
