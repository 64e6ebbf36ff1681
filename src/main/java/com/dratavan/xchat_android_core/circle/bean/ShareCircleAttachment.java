/*
 * Carries a whole moment inside a custom IM message, converting it with fastjson: parseData turns
 * incoming JSON into a MeCircleBean, and packData turns it back.
 */
package com.dratavan.xchat_android_core.circle.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;

/**
 * 分享给好友的动态（IM 自定义消息 22/225），data 为整条动态。
 */
public class ShareCircleAttachment extends CustomAttachment {
    public MeCircleBean circleInfo;

    public ShareCircleAttachment() {
        super(22, 225);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Null data gives a null moment rather than an error.
        circleInfo = data == null ? null : JSON.toJavaObject(data, MeCircleBean.class);
    }

    @Override
    protected JSONObject packData() {
        // With no moment set, the packed data is null.
        return circleInfo == null ? null : (JSONObject) JSON.toJSON(circleInfo);
    }
}
