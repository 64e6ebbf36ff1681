/*
 * Carries a packet name inside a nested RedPacketInfo bean, while the JSON data holds only the
 * "packetName" key. parseData maps the whole data object onto the bean, and packData writes the
 * name back under that same key.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A red packet for the user (first 11): the packet's name.
 */
public class RedPacketAttachment extends CustomAttachment {

    /**
     * Target of the fastjson mapping; packetName is filled through its setter.
     */
    public static class RedPacketInfo {
        private String packetName;

        public String getPacketName() {
            return packetName;
        }

        public void setPacketName(String packetName) {
            this.packetName = packetName;
        }
    }

    private RedPacketInfo redPacketInfo;

    public RedPacketAttachment(int first, int second) {
        super(first, second);
    }

    public RedPacketInfo getRedPacketInfo() {
        return redPacketInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        redPacketInfo = data.toJavaObject(RedPacketInfo.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // With no bean set, packData still succeeds and writes the key with a null name.
        data.put("packetName", redPacketInfo == null ? null : redPacketInfo.getPacketName());
        return data;
    }
}
