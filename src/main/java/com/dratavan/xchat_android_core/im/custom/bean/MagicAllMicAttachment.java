/*
 * Carries a magic effect sent to every seat. The no-argument constructor fixes first 16 and second
 * 162, and the other constructor takes the numbers from the parser. The data object is bound onto
 * a MultiMagicReceivedInfo and written back by packData.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;

/** A magic effect sent to every seat in a room: who sent it. */
public class MagicAllMicAttachment extends CustomAttachment {
    private MultiMagicReceivedInfo multiMagicReceivedInfo;

    public MagicAllMicAttachment() {
        super(16, 162);
    }

    public MagicAllMicAttachment(int first, int second) {
        super(first, second);
    }

    public MultiMagicReceivedInfo getMultiMagicReceivedInfo() {
        return multiMagicReceivedInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Keys with no matching property are skipped, and missing ones stay at their defaults.
        multiMagicReceivedInfo = data.toJavaObject(MultiMagicReceivedInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // A null info converts to null, and toJson then omits data.
        return (JSONObject) JSONObject.toJSON(multiMagicReceivedInfo);
    }
}
