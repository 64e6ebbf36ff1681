package com.dratavan.xchat_android_core.home;

import java.io.Serializable;

/** A banner: its picture and where a tap leads (RouterHandler.bannerSkip's type and uri). */
public class BannerBean implements Serializable {

    private String bannerPic;
    private int skipType;
    private String skipUri;
    private boolean isHot;

    public String getBannerPic() {
        return bannerPic;
    }

    public int getSkipType() {
        return skipType;
    }

    public String getSkipUri() {
        return skipUri;
    }

    public boolean getIsHot() {
        return isHot;
    }
}
