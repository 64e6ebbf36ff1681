/*
 * Realm-persisted, serializable rank entry that stores a user's uid and avatar but exposes only
 * the avatar.
 */
package com.dratavan.xchat_android_core.user.bean;

import java.io.Serializable;

import io.realm.RealmObject;

/** An entry of UserInfo's userRankList. */
public class UserRankInfo extends RealmObject implements Serializable {
    private long uid;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
