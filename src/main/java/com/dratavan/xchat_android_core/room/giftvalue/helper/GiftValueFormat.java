package com.dratavan.xchat_android_core.room.giftvalue.helper;

import com.dratavan.xchat_android_library.utils.LongUtils;

/** Shows a charm value, from ten thousand on in 万. */
public class GiftValueFormat {

    public static String longToString(long value) {
        return LongUtils.formatGoldNum(value);
    }
}
