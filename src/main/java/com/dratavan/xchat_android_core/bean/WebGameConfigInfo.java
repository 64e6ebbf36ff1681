package com.dratavan.xchat_android_core.bean;

/** A room's web game: the page it runs in. */
public class WebGameConfigInfo {
    public String h5Url;
}
