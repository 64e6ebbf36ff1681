package com.dratavan.cutesound.avroom;

/** The room's bottom bar buttons; a listener overrides the ones it handles. */
public abstract class RoomBottomBarCallback {

    public void onOpenMicBtnClick() {
    }

    public void onSendMsgBtnClick() {
    }

    public void onSendFaceBtnClick() {
    }

    public void onSendGiftBtnClick() {
    }

    public void onMoreBtnClick() {
    }

    public void onRemoteMuteBtnClick() {
    }

    public void onMsgBtnClick() {
    }
}
