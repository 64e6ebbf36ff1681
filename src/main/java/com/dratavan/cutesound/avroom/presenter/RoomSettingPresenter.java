/*
 * Sends the editable fields of the given RoomInfo to RoomSettingModel as the current user, and
 * reports the outcome to the IRoomSettingView.
 */
package com.dratavan.cutesound.avroom.presenter;

import com.dratavan.cutesound.avroom.view.IRoomSettingView;
import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.RoomSettingModel;

/** Saves a room's settings as they stand in roomInfo (the owner saves directly). */
public class RoomSettingPresenter extends BaseMvpPresenter<IRoomSettingView> {

    public void updateRoomInfo(RoomInfo roomInfo) {
        // The title, tag id, effect flag and audio quality are all read from roomInfo, so the
        // caller must have put the edits into it before calling.
        RoomSettingModel.get().updateRoomInfo(roomInfo.title, roomInfo.getRoomDesc(), roomInfo.getIntroduction(),
                roomInfo.getRoomPwd(), roomInfo.getRoomTag(), roomInfo.tagId, AuthModel.get().getCurrentUid(),
                "", roomInfo.isHasAnimationEffect(), roomInfo.getAudioQuality())
                .subscribe((info, e) -> {
                    // A reply that arrives after the view is gone is dropped.
                    if (getMvpView() == null) {
                        return;
                    }
                    // A non-null error means failure. On success the view is told it was saved,
                    // then given the info returned by the server.
                    if (e != null) {
                        getMvpView().onRoomInfoSaveFail(e.getMessage());
                    } else {
                        getMvpView().onRoomInfoSaved();
                        getMvpView().onRoomInfoChanged(info);
                    }
                });
    }
}
