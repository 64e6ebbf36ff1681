package com.dratavan.xchat_android_core.gift.bean;

import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A gift sent in a room: the sender (uid, nick), the receiver(s), the gift and its count, and what
 * a lucky gift produced (sent gift name, key count and lottery name), and the room's charm values
 * after it (giftValueVos).
 */
@Data
public class GiftReceiveInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private long targetUid;
    private List<Long> targetUids;
    private String targetNick;
    private int giftId;
    private int giftNum;
    private GiftInfo gift;
    private String sendGiftName;
    private int keyNum;
    private String lotteryTypeName;
    private List<IndexGiftValue> giftValueVos;
}
