package com.dratavan.cutesound.avroom.gift;

import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;

import java.util.List;

/**
 * The gift dialog of a room, a moment or a PK; its listener sends the picked gift to one user or
 * to the picked seats.
 */
public class GiftDialog {

    public interface GiftDialogListener {
        void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> micMemberInfos, int giftNum, String currency, boolean isPickGift);

        void onSendGiftBtnClick(GiftInfo giftInfo, long targetUid, int giftNum, String currency, boolean isPickGift);
    }
}
