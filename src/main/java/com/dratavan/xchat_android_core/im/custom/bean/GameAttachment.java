package com.dratavan.xchat_android_core.im.custom.bean;

import com.dratavan.xchat_android_core.bean.WebGameConfigInfo;

/** A room message that starts a web game (room event 100), with the game's config. */
public class GameAttachment extends CustomAttachment {
    public WebGameConfigInfo gameConfig;
}
