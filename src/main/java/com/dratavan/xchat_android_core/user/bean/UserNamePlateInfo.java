/*
 * A name plate stored in Realm that holds only its picture (pic); it is embedded in UserInfo.
 */
package com.dratavan.xchat_android_core.user.bean;

import java.io.Serializable;

import io.realm.RealmObject;

/** 用户铭牌 (part of UserInfo). */
public class UserNamePlateInfo extends RealmObject implements Serializable {

    private String pic;

    public String getPic() {
        return pic;
    }
}
