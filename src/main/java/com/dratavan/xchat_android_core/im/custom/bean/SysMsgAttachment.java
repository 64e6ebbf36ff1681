/*
 * Wraps one ErbanSysMsgInfo as the JSON data of a system notice; the constructor fixes the first
 * type and takes only the second. fastjson maps the data object onto the bean in parseData and
 * turns the bean back into the data object in packData, with no wrapping key.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgInfo;

/**
 * A system notice (first 23): 231 plain, 232 with agree/reject.
 */
public class SysMsgAttachment extends CustomAttachment {
    private ErbanSysMsgInfo erbanSysMsgInfo;

    public SysMsgAttachment(int second) {
        super(23, second);
    }

    public ErbanSysMsgInfo getErbanSysMsgInfo() {
        return erbanSysMsgInfo;
    }

    public void setErbanSysMsgInfo(ErbanSysMsgInfo erbanSysMsgInfo) {
        this.erbanSysMsgInfo = erbanSysMsgInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        erbanSysMsgInfo = data.toJavaObject(ErbanSysMsgInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // The cast holds because fastjson converts a bean to a JSONObject.
        return (JSONObject) JSON.toJSON(erbanSysMsgInfo);
    }
}
