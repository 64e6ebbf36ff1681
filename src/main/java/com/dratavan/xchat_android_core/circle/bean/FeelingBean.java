/*
 * A mood choice read from parsed data; with getters only, its selected state cannot be changed
 * here.
 */
package com.dratavan.xchat_android_core.circle.bean;

/**
 * 心情选项：name 为显示文字，state 为 0 表示未选中。
 */
public class FeelingBean {
    private String name;
    private int state;

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
