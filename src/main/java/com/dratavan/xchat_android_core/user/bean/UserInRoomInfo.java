/*
 * Holds a user's room details, namely user id, role title, room id and a room-opening permission
 * flag, and can be stored in Realm, sent in an Android Parcel or serialized with Java
 * serialization. The Parcel constructor and writeToParcel move the four fields in the same fixed
 * order, and CREATOR lets Android rebuild objects from a Parcel. All reads and writes go through
 * realmGet$ and realmSet$ methods, which plainly read or write the fields.
 */
package com.dratavan.xchat_android_core.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.at;
import io.realm.internal.l;

import java.io.Serializable;

public class UserInRoomInfo extends RealmObject implements Parcelable, at, Serializable {

    /**
     * 用户id
     */
    private long uid;
    /**
     * 角色标题(主持)
     */
    private String title;
    /**
     * 房间id
     */
    private long roomId;
    /**
     * 是否能开房间
     */
    private int isPermitRoom;

    public UserInRoomInfo() {
        if(this instanceof l) {
            ((l)this).realm$injectObjectContext();
        }
    }

    /**
     * Runs the same context injection as the no-arg constructor before filling fields, so an
     * instance of a subclass implementing l is prepared before its data is set.
     */
    protected UserInRoomInfo(Parcel in) {
        if(this instanceof l) {
            ((l)this).realm$injectObjectContext();
        }
        // Read order must match writeToParcel exactly (long, String, long, int); reordering either
        // side silently shifts values into the wrong fields.
        realmSet$uid(in.readLong());
        realmSet$title(in.readString());
        realmSet$roomId(in.readLong());
        realmSet$isPermitRoom(in.readInt());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel, and newArray
     * provides typed arrays of the requested size.
     */
    public static final Creator<UserInRoomInfo> CREATOR = new Creator<UserInRoomInfo>() {
        @Override
        public UserInRoomInfo createFromParcel(Parcel in) {
            return new UserInRoomInfo(in);
        }

        @Override
        public UserInRoomInfo[] newArray(int size) {
            return new UserInRoomInfo[size];
        }
    };

    public long getUid() {
        return realmGet$uid();
    }

    public void setUid(long uid) {
        realmSet$uid(uid);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public long getRoomId() {
        return realmGet$roomId();
    }

    public void setRoomId(long roomId) {
        realmSet$roomId(roomId);
    }

    public int getIsPermitRoom() {
        return realmGet$isPermitRoom();
    }

    public void setIsPermitRoom(int isPermitRoom) {
        realmSet$isPermitRoom(isPermitRoom);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes uid, title, roomId and isPermitRoom in the order the Parcel constructor reads
        // them back; a null title is written as a null string.
        dest.writeLong(realmGet$uid());
        dest.writeString(realmGet$title());
        dest.writeLong(realmGet$roomId());
        dest.writeInt(realmGet$isPermitRoom());
    }

    @Override
    public int realmGet$isPermitRoom() {
        return isPermitRoom;
    }

    @Override
    public long realmGet$roomId() {
        return roomId;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$isPermitRoom(int value) {
        this.isPermitRoom = value;
    }

    @Override
    public void realmSet$roomId(long value) {
        this.roomId = value;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    @Override
    public void realmSet$uid(long value) {
        this.uid = value;
    }
}
