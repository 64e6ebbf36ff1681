package com.dratavan.xchat_android_core.decoration.headwear.bean;

import java.io.Serializable;

import io.realm.RealmObject;

/** 头饰 (part of UserInfo): its picture sheet (effect) and the frame time. */
public class HeadWearInfo extends RealmObject implements Serializable {

    private String effect;
    private int timeInterval;

    public String getEffect() {
        return effect;
    }

    public int getTimeInterval() {
        return timeInterval;
    }
}
