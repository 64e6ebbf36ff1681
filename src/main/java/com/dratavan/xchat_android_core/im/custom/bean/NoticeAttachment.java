/*
 * Carries a title and text as the attachment's JSON data under the keys "title" and "content".
 * parseData and packData use the same two keys, so a packed notice parses back to the same values.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A notice from the platform (first 10): title and text.
 */
public class NoticeAttachment extends CustomAttachment {
    private String title;
    private String content;

    public NoticeAttachment(int first, int second) {
        super(first, second);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString yields null for a missing key, so an absent title or content leaves that field
        // null.
        title = data.getString("title");
        content = data.getString("content");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("content", content);
        return data;
    }
}
