package com.dratavan.xchat_android_core.level;

import java.io.Serializable;

import io.realm.RealmObject;

/** 用户等级 (part of UserInfo). */
public class UserLevelVo extends RealmObject implements Serializable {
}
