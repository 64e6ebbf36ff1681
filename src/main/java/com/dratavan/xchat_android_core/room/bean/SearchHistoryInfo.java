package com.dratavan.xchat_android_core.room.bean;

/**
 * One search-history entry: the text that was searched.
 */
public class SearchHistoryInfo {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
