package com.dratavan.xchat_android_core.gift.bean;

import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;

import java.util.List;

import lombok.Data;

/** One gift send that the combo button can repeat: the gift, its target, the number per tap and the count so far. */
@Data
public class GiftComboInfo {
    private GiftInfo giftInfo;
    private long uid;
    private int number;
    private int comboCount;
    private boolean knap;
    private boolean allMic;
    private List<MicMemberInfo> micMemberInfoList;
}
