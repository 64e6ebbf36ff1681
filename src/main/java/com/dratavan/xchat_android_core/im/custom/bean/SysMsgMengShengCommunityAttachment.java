/*
 * Holds one title string, read from and written to the "title" key of the attachment data; the
 * type pair passes through the constructor unchanged.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A community notice (first 38, second 381): its title.
 */
public class SysMsgMengShengCommunityAttachment extends CustomAttachment {
    public String title;

    public SysMsgMengShengCommunityAttachment(int first, int second) {
        super(first, second);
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
