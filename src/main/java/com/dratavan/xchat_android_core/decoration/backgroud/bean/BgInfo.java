package com.dratavan.xchat_android_core.decoration.backgroud.bean;

import java.io.Serializable;

/** A room background of the decoration store: picture, SVGA effect URL (blank for a still picture), tag, name, label type (0-2 show the price) and price. */
public class BgInfo implements Serializable {

    private String name;
    private String pic;
    private String effect;
    private String tagUrl;
    private int labelType;
    private long price;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getEffect() {
        return effect;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public int getLabelType() {
        return labelType;
    }

    public long getPrice() {
        return price;
    }
}
