package com.dratavan.xchat_android_core.decoration.car.bean;

import java.io.Serializable;

import io.realm.RealmObject;

/** 座驾 (part of UserInfo). */
public class CarInfo extends RealmObject implements Serializable {
}
