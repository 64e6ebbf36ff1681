/*
 * Carries a magic effect sent to one user. The no-argument constructor fixes first 16 and second
 * 161. parseData and packData move a MagicReceivedInfo between the data object and this
 * attachment.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;

/** A magic effect sent to one user in a room: who received it. */
public class MagicAttachment extends CustomAttachment {
    private MagicReceivedInfo magicReceivedInfo;

    public MagicAttachment() {
        super(16, 161);
    }

    public MagicAttachment(int first, int second) {
        super(first, second);
    }

    public MagicReceivedInfo getMagicReceivedInfo() {
        return magicReceivedInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Missing keys leave their fields at 0 or null.
        magicReceivedInfo = data.toJavaObject(MagicReceivedInfo.class);
    }

    @Override
    protected JSONObject packData() {
        return (JSONObject) JSONObject.toJSON(magicReceivedInfo);
    }
}
