package com.dratavan.xchat_android_core.level.event;

/**
 * Posted on EventBus when the user reaches a new 财富等级: its name and image.
 */
public class LevelUpEvent {
    private String levelName;
    public String image;

    public LevelUpEvent(String levelName, String image) {
        this.levelName = levelName;
        this.image = image;
    }

    public String getLevelName() {
        return levelName;
    }
}
