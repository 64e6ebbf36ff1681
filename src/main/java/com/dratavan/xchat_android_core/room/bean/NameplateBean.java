package com.dratavan.xchat_android_core.room.bean;

import java.io.Serializable;

/** A nameplate the user was given: its picture. */
public class NameplateBean implements Serializable {
    private String pic;

    public String getPic() {
        return pic;
    }
}
