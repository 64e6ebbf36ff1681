package com.dratavan.xchat_android_core.activity.bean;

import java.io.Serializable;

import lombok.Data;

/** A lottery win announced to the user (posted on EventBus): what was won. */
@Data
public class LotteryInfo implements Serializable {
    private String msg;
}
