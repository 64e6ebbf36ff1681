/*
 * Holds how one piece of a system notice is drawn and where a tap on it leads. ErbanSysMsgLayout
 * uses it for the title, the time and each body piece, and every field is a plain value with a
 * getter and a setter.
 */
package com.dratavan.xchat_android_core.msg.sys;

/**
 * One piece of a system notice's layout: its text, colour, size (sp), boldness and where a tap goes.
 */
public class ErbanSysMsgComponent {
    private String content;
    /**
     * Kept as text, so turning it into a colour is left to whatever draws the piece.
     */
    private String fontColor;
    private float fontSize;
    private boolean fontBold;
    /**
     * Type and value of the tap target. Both read 0 when never set.
     */
    private int routerType;
    private int routerValue;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isFontBold() {
        return fontBold;
    }

    public void setFontBold(boolean fontBold) {
        this.fontBold = fontBold;
    }

    public int getRouterType() {
        return routerType;
    }

    public void setRouterType(int routerType) {
        this.routerType = routerType;
    }

    public int getRouterValue() {
        return routerValue;
    }

    public void setRouterValue(int routerValue) {
        this.routerValue = routerValue;
    }
}
