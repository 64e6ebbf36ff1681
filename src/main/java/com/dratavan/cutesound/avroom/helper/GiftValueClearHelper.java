/*
 * A singleton tells whether turning off charm values (type 1) would wipe a value still held on a
 * seat, and shows the OK/Cancel prompt through the caller's ConfirmDialog. It reads the seat map
 * shared in AvRoomDataManager and does not change it.
 */
package com.dratavan.cutesound.avroom.helper;

import android.content.Context;
import android.util.SparseArray;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

/**
 * Asks before the seats' charm values are cleared (type 1: charm values turned off), when a seat
 * has a value to lose.
 */
public class GiftValueClearHelper {
    private static final GiftValueClearHelper INSTANCE = new GiftValueClearHelper();

    public static GiftValueClearHelper get() {
        return INSTANCE;
    }

    private GiftValueClearHelper() {
    }

    /**
     * Only type 1 can ask. Any other type returns false without looking at the seats.
     */
    public boolean needConfirm(int type) {
        if (type != 1) {
            return false;
        }
        // This is the live seat map owned by AvRoomDataManager. It is only read here.
        SparseArray<RoomQueueInfo> seats = AvRoomDataManager.get().mMicQueueMemberMap;
        for (int i = 0; i < seats.size(); i++) {
            RoomQueueInfo seat = seats.valueAt(i);
            // A seat counts only when its gift value data and boxed value are both non-null and
            // the value is above zero. For example, seats holding 0, null and 12 give true because
            // of the 12.
            if (seat.giftValueData != null && seat.giftValueData.getLdValue().getValue() != null
                    && seat.giftValueData.getLdValue().getValue() > 0) {
                return true;
            }
        }
        return false;
    }

    public void showConfirmDialog(Context context, ConfirmDialog dialogManager, int type, ConfirmDialog.ConfirmCallback callback) {
        // The user's choice goes to callback through dialogManager. This method itself neither
        // clears anything nor checks needConfirm.
        dialogManager.showOkCancelDialog("关闭后麦上用户的心动值将清零，是否关闭？", true, callback);
    }
}
