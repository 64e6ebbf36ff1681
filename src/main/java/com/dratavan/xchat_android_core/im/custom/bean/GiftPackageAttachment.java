/*
 * Holds the gifts of a gift package notice as GiftPrizeBean objects, read from and written to the
 * "prizes" key of data.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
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
        JSONArray array = data.getJSONArray("prizes");
        // A missing array leaves prizes null, so readers must check it before iterating.
        prizes = array == null ? null : array.toJavaList(GiftPrizeBean.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        // The list is stored as is, and fastjson serialises it when toJson writes the object.
        object.put("prizes", prizes);
        return object;
    }
}
