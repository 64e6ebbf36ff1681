/*
 * One trade-type tag, exposing only its name for display.
 */
package com.dratavan.xchat_android_core.circle.bean;

/**
 * 接单交易类型标签。
 */
public class OrderTagBean {
    private String name;

    public String getName() {
        return name;
    }
}
