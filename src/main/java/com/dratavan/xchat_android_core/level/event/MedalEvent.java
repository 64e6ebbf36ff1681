package com.dratavan.xchat_android_core.level.event;

/**
 * Posted on EventBus when the user reaches a new 勋章: its name and image.
 */
public class MedalEvent {
    private String levelName;
    public String image;

    public MedalEvent(String levelName, String image) {
        this.levelName = levelName;
        this.image = image;
    }

    public String getLevelName() {
        return levelName;
    }
}
