/*
 * Reads the nameplates of a notice from the "nameplate" array of the attachment data into a public
 * list of NameplateBean; this class packs nothing back.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.room.bean.NameplateBean;

import java.util.List;

/** A nameplate notice (first 54): the nameplates given. */
public class NameplateAttachment extends CustomAttachment {
    public List<NameplateBean> nameplate;

    public NameplateAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        // The data must hold a "nameplate" array; each element maps onto one NameplateBean.
        nameplate = data.getJSONArray("nameplate").toJavaList(NameplateBean.class);
    }
}
