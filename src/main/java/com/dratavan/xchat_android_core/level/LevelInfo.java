/*
 * A plain mutable holder for one level-up notice: its kind as an int, the level's name and an
 * image URL, each set and read through matching accessors.
 */
package com.dratavan.xchat_android_core.level;

/**
 * A queued level-up notice: type 1 wealth level, 2 charm level, 3 medal.
 */
public class LevelInfo {
    private int type;
    private String levelName;
    private String levelUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelUrl() {
        return levelUrl;
    }

    public void setLevelUrl(String levelUrl) {
        this.levelUrl = levelUrl;
    }
}
