package com.dratavan.xchat_android_core.noble;

import java.io.Serializable;

import io.realm.RealmObject;

/** 贵族 (part of UserInfo). */
public class NobleInfo extends RealmObject implements Serializable {
}
