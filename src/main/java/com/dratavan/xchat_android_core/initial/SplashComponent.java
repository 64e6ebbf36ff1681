package com.dratavan.xchat_android_core.initial;

import java.io.Serializable;

/** The splash screen's picture, from /client/init. */
public class SplashComponent implements Serializable {

    private String pict;

    public String getPict() {
        return pict;
    }
}
