package com.dratavan.xchat_android_core.room.bean;

import lombok.Data;

/** A pending entry-car effect: whose car, its effect url, and whether an entry message goes out with it. */
@Data
public class CarEnterInfo {
    private String account;
    private String effect;
    private boolean sendMsg;
}
