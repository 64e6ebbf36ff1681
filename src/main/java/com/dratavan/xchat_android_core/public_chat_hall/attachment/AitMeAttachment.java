/*
 * A custom IM attachment carrying one AitMeInfo. parseData fills it from the message's JSON data
 * and packData turns it back into JSON, so any field added to AitMeInfo travels both ways.
 */
package com.dratavan.xchat_android_core.public_chat_hall.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;

/**
 * Someone @-mentioned the user in the public chat hall (first 28, second 284): the message's text.
 */
public class AitMeAttachment extends CustomAttachment {

    public static class AitMeInfo {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    private AitMeInfo aitMeInfo;

    public AitMeAttachment() {
        super(28, 284);
    }

    public AitMeInfo getAitMeInfo() {
        return aitMeInfo;
    }

    public void setAitMeInfo(AitMeInfo aitMeInfo) {
        this.aitMeInfo = aitMeInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        // toJavaObject maps the "content" key onto AitMeInfo, and any other keys in data are not
        // kept.
        aitMeInfo = data.toJavaObject(AitMeInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // If aitMeInfo was never set, JSON.toJSON(null) returns null and the packed data is null.
        return (JSONObject) JSON.toJSON(aitMeInfo);
    }
}
