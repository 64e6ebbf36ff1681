/*
 * Carries the notice that a group red packet was taken, with first 21 and second 212 fixed. The
 * data object is bound onto a LuckyMoneyInfo by property name and converted back by packData.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;

/**
 * A group red packet was taken (first 21, second 212).
 */
public class LuckyMoneyTipsAttachment extends CustomAttachment {
    /**
     * Null until parseData or setLuckyMoneyInfo fills it.
     */
    private LuckyMoneyInfo luckyMoneyInfo;

    public LuckyMoneyTipsAttachment() {
        super(21, 212);
    }

    public LuckyMoneyInfo getLuckyMoneyInfo() {
        return luckyMoneyInfo;
    }

    public void setLuckyMoneyInfo(LuckyMoneyInfo luckyMoneyInfo) {
        this.luckyMoneyInfo = luckyMoneyInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        luckyMoneyInfo = data.toJavaObject(LuckyMoneyInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // A null luckyMoneyInfo converts to null, so toJson then writes no data key.
        return (JSONObject) JSON.toJSON(luckyMoneyInfo);
    }
}
