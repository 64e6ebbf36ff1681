package com.dratavan.xchat_android_core.room.bean;

import java.io.Serializable;

/** The answer of a room's user list by wealth (IHomePartyModel.getUserList); no caller reads its fields. */
public class WealthAvarResponseBean implements Serializable {
}
