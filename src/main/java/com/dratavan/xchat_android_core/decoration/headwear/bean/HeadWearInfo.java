package com.dratavan.xchat_android_core.decoration.headwear.bean;

import java.io.Serializable;

import io.realm.RealmObject;

/** 头饰 (part of UserInfo). */
public class HeadWearInfo extends RealmObject implements Serializable {
}
