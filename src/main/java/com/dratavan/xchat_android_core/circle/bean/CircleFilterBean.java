/*
 * Mutable pair of an int and a label, each with a getter and setter. Nothing here validates the id
 * or maps it to an order.
 */
package com.dratavan.xchat_android_core.circle.bean;

/**
 * 评论排序选项：id 决定排序方式，name 为显示文字。
 */
public class CircleFilterBean {
    /**
     * Defaults to 0 when never set.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
