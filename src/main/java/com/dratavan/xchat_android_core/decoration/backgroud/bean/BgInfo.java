package com.dratavan.xchat_android_core.decoration.backgroud.bean;

import java.io.Serializable;

/** A room background of the decoration store: picture, tag, name, label type (0-2 show the price) and price. */
public class BgInfo implements Serializable {

    private String name;
    private String pic;
    private String tagUrl;
    private int labelType;
    private long price;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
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
