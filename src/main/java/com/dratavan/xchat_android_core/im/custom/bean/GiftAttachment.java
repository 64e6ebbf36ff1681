/*
 * Carries a room gift for one receiver. The data object is bound onto a GiftReceiveInfo by
 * property name and written back as a JSONObject by packData.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;

/** A gift sent to one user in a room: who received it. */
public class GiftAttachment extends CustomAttachment {
    private GiftReceiveInfo giftReceiveInfo;
    /**
     * Set through setUid, but never parsed from or written to the data object, so the sender uid
     * lives only on this local instance.
     */
    private String uid;

    public GiftAttachment() {
        super();
    }

    public GiftAttachment(int first, int second) {
        super(first, second);
    }

    /** The sender's uid. */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public GiftReceiveInfo getGiftReceiveInfo() {
        return giftReceiveInfo;
    }

    public void setGiftReceiveInfo(GiftReceiveInfo giftReceiveInfo) {
        this.giftReceiveInfo = giftReceiveInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        giftReceiveInfo = data.toJavaObject(GiftReceiveInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // The cast relies on fastjson turning a bean into a JSONObject; a null giftReceiveInfo
        // gives null, and toJson then omits data.
        return (JSONObject) JSONObject.toJSON(giftReceiveInfo);
    }
}
