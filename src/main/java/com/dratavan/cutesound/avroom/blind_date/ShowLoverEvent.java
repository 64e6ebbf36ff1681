package com.dratavan.cutesound.avroom.blind_date;

import com.dratavan.xchat_android_core.room.bean.ShowLoverInfo;

import java.util.List;

/** Posted on the RxBus when a blind-date room announces its couples. */
public class ShowLoverEvent {
    private List<ShowLoverInfo> showLoverInfoList;

    public List<ShowLoverInfo> getShowLoverInfoList() {
        return showLoverInfoList;
    }

    public void setShowLoverInfoList(List<ShowLoverInfo> showLoverInfoList) {
        this.showLoverInfoList = showLoverInfoList;
    }
}
