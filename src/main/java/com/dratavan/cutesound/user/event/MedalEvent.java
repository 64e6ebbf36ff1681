package com.dratavan.cutesound.user.event;

import com.dratavan.xchat_android_core.user.bean.UserDetailMedalVo;

/**
 * Posted on RxBus when a user's medals have loaded.
 */
public class MedalEvent {
    private final UserDetailMedalVo medalVo;

    public MedalEvent(UserDetailMedalVo medalVo) {
        this.medalVo = medalVo;
    }

    public UserDetailMedalVo getMedalVo() {
        return medalVo;
    }
}
