package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.bean.GiftPrizeBean;

import java.util.List;

/** A gift package notice (first 55): the gifts in it. */
public class GiftPackageAttachment extends CustomAttachment {
    public List<GiftPrizeBean> prizes;

    public GiftPackageAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        prizes = data.getJSONArray("prizes").toJavaList(GiftPrizeBean.class);
    }
}
