/*
 * Carries a monster reward notice, with first 19 and second 191 fixed, whose only content is the
 * title kept under "title".
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A monster reward notice (first 19, second 191): its title.
 */
public class MonsterAwardAttachment extends CustomAttachment {
    public String title;

    public MonsterAwardAttachment() {
        super(19, 191);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key leaves title null.
        title = data.getString("title");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        return data;
    }
}
