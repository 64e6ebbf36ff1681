/*
 * An album photo stored in Realm. pid identifies it for UserModel.requestDeletePhoto, and photoUrl
 * is the picture that is shown.
 */
package com.dratavan.xchat_android_core.user.bean;

import java.io.Serializable;

import io.realm.RealmObject;

/** A picture of the user's album. */
public class UserPhoto extends RealmObject implements Serializable {

    private long pid;
    private String photoUrl;

    public long getPid() {
        return pid;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
