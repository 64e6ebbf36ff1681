/*
 * Keeps a single title, taken from and packed back under the "title" key of the attachment data;
 * the constructor hands both type numbers to the base class.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A notice that opens a web page (first 38, second 383): its title.
 */
public class SysMsgMengShengH5Attachment extends CustomAttachment {
    public String title;

    public SysMsgMengShengH5Attachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString returns null when the key is absent.
        title = data.getString("title");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        return data;
    }
}
