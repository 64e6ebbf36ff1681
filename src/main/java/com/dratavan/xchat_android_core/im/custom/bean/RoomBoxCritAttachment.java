/*
 * Holds the user's nick and the prize name of a crit draw, read from and written to the data keys
 * "nick" and "prizeName". The fields are private with getters only, so parseData is their only
 * writer.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/** The box crit activity in a room (first 26, second 267-269): who drew which crit prize. */
public class RoomBoxCritAttachment extends CustomAttachment {
    private String nick;
    private String prizeName;

    public RoomBoxCritAttachment(int first, int second) {
        super(first, second);
    }

    public String getNick() {
        return nick;
    }

    public String getPrizeName() {
        return prizeName;
    }

    @Override
    protected void parseData(JSONObject data) {
        nick = data.getString("nick");
        // A missing key leaves that field null.
        prizeName = data.getString("prizeName");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("nick", nick);
        data.put("prizeName", prizeName);
        return data;
    }
}
