package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A level reached (first 24: 242 charm, 243 wealth, 245 achievement; first 53 in rooms): the level's
 * name, notice (an image url for 245), large icon, and the user's avatar and nick. type is the room
 * dialog kind the room screen sets.
 */
public class LevelUpAttachment extends CustomAttachment {
    public String levelName;
    public String levelNotice;
    public String levelLarge;
    public String avatar;
    public String nick;
    private int type;

    public LevelUpAttachment(int first, int second) {
        super(first, second);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void parseData(JSONObject data) {
        levelName = data.getString("levelName");
        levelNotice = data.getString("levelNotice");
        levelLarge = data.getString("levelLarge");
        avatar = data.getString("avatar");
        nick = data.getString("nick");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("levelName", levelName);
        data.put("levelNotice", levelNotice);
        data.put("levelLarge", levelLarge);
        data.put("avatar", avatar);
        data.put("nick", nick);
        return data;
    }
}
