// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.attachment): a recorded voice file and its length.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * The SDK's AudioAttachment extends FileAttachment; this stub keeps only a path and a duration.
 */
public class AudioAttachment implements MsgAttachment {
    private final String path;
    private final long duration;

    public AudioAttachment(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("path", path);
        object.put("dur", duration);
        return object.toJSONString();
    }
}
