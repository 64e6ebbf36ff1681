package com.dratavan.xchat_android_core.user.bean;

/**
 * A gender to choose: its id (1 male, 2 female) and name.
 */
public class GenderInfo {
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
