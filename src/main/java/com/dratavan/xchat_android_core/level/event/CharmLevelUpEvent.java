package com.dratavan.xchat_android_core.level.event;

/**
 * Posted on EventBus when the user reaches a new 魅力等级: its name and image.
 */
public class CharmLevelUpEvent {
    private String levelName;
    public String image;

    public CharmLevelUpEvent(String levelName, String image) {
        this.levelName = levelName;
        this.image = image;
    }

    public String getLevelName() {
        return levelName;
    }
}
