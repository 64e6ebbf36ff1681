/*
 * Carries a notice of a gift sent to the whole server. AllGiftInfo holds the sender, room and gift
 * fields. parseData maps the incoming data object onto it by property name. packData turns it back
 * into a JSONObject, which CustomAttachment.toJson puts under "data" beside first and second.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A gift sent to the whole server (first 3, second 34 or 37): who sent which gift in which room.
 */
public class AllGiftAttachment extends CustomAttachment {

    /**
     * Field names must match the keys of data, since fastjson binds through these getters and
     * setters; a renamed field would be read as its default of 0 or null.
     */
    public static class AllGiftInfo {
        private long sendUid;
        private String sendNick;
        private long roomUid;
        private String roomTitle;
        private String giftName;
        private String giftUrl;

        public long getSendUid() {
            return sendUid;
        }

        public void setSendUid(long sendUid) {
            this.sendUid = sendUid;
        }

        public String getSendNick() {
            return sendNick;
        }

        public void setSendNick(String sendNick) {
            this.sendNick = sendNick;
        }

        public long getRoomUid() {
            return roomUid;
        }

        public void setRoomUid(long roomUid) {
            this.roomUid = roomUid;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }
    }

    /**
     * Null until parseData or setAllGiftInfo fills it.
     */
    private AllGiftInfo allGiftInfo;

    public AllGiftAttachment(int first, int second) {
        super(first, second);
    }

    public AllGiftInfo getAllGiftInfo() {
        return allGiftInfo;
    }

    public void setAllGiftInfo(AllGiftInfo allGiftInfo) {
        this.allGiftInfo = allGiftInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Keys with no matching property are skipped, and missing keys leave their fields at 0 or
        // null.
        allGiftInfo = data.toJavaObject(AllGiftInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // The cast holds because fastjson turns a plain bean into a JSONObject; a null allGiftInfo
        // gives null, and toJson then leaves out the data key.
        return (JSONObject) JSON.toJSON(allGiftInfo);
    }
}
