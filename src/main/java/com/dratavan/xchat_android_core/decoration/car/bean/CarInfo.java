package com.dratavan.xchat_android_core.decoration.car.bean;

import java.io.Serializable;

import io.realm.RealmObject;

/** 座驾 (part of UserInfo, "carport"). status 3 is in use with its effect shown on entering a room. */
public class CarInfo extends RealmObject implements Serializable {

    private String name;
    private String pic;
    private String effect;
    private String tagUrl;
    private long price;
    private int status;
    private boolean using;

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

    public long getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public boolean isUsing() {
        return using;
    }
}
