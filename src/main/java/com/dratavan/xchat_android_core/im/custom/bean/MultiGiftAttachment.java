/*
 * Carries one MultiGiftReceiveInfo as the payload of a custom chat attachment, mapped to and from
 * the attachment's JSON data by fastjson. The bean's properties sit at the top level of the data
 * object with no wrapping key, so parseData and packData mirror each other.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;

/** A gift sent to several users in a room: who sent it. */
public class MultiGiftAttachment extends CustomAttachment {
    private MultiGiftReceiveInfo multiGiftReceiveInfo;

    public MultiGiftAttachment() {
        super();
    }

    public MultiGiftAttachment(int first, int second) {
        super(first, second);
    }

    public MultiGiftReceiveInfo getMultiGiftReceiveInfo() {
        return multiGiftReceiveInfo;
    }

    public void setMultiGiftReceiveInfo(MultiGiftReceiveInfo multiGiftReceiveInfo) {
        this.multiGiftReceiveInfo = multiGiftReceiveInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        multiGiftReceiveInfo = data.toJavaObject(MultiGiftReceiveInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // The cast holds because fastjson turns a bean into a JSONObject.
        return (JSONObject) JSONObject.toJSON(multiGiftReceiveInfo);
    }
}
