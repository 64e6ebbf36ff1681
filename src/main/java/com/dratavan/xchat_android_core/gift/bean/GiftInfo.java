package com.dratavan.xchat_android_core.gift.bean;

import java.io.Serializable;

import lombok.Data;

/** One gift of the gift list: its id, name, picture, price and currency, type, combo count and whether it has an effect. */
@Data
public class GiftInfo implements Serializable {
    private int giftId;
    private String giftName;
    private String giftUrl;
    private int goldPrice;
    private String currency;
    private int giftType;
    private int comboCount;
    /** The gift plays a full-screen effect. */
    private boolean hasEffect;
}
