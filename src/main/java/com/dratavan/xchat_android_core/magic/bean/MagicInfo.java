package com.dratavan.xchat_android_core.magic.bean;

import java.io.Serializable;

import lombok.Data;

/** One magic effect of the magic list: its id and icon. */
@Data
public class MagicInfo implements Serializable {
    private int magicId;
    private String icon;
}
