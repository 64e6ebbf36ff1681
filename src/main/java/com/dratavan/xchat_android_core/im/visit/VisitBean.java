package com.dratavan.xchat_android_core.im.visit;

import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.user.bean.UserInRoomInfo;

import java.io.Serializable;

/** A visitor of the user's page: who (gender 2 is female), their headwear, the room they are in and when they came. */
public class VisitBean implements Serializable {

    private String nick;
    private String avatar;
    private int gender;
    private HeadWearInfo userHeadwear;
    private UserInRoomInfo userInRoom;
    private long visitedTime;

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public HeadWearInfo getUserHeadwear() {
        return userHeadwear;
    }

    public UserInRoomInfo getUserInRoom() {
        return userInRoom;
    }

    public long getVisitedTime() {
        return visitedTime;
    }
}
