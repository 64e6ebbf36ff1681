/*
 * One visibility option, built in code through the constructor; the id identifies the choice, the
 * other two fields are display texts, and nothing can change them afterwards.
 */
package com.dratavan.xchat_android_core.circle.bean;

/**
 * “谁可以看”选项。
 */
public class WhoCanSeeBean {
    private int id;
    private String name;
    private String describe;

    public WhoCanSeeBean(int id, String name, String describe) {
        this.id = id;
        this.name = name;
        this.describe = describe;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }
}
