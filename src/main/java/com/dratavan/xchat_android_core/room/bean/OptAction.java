package com.dratavan.xchat_android_core.room.bean;

/** One item of an action grid: its icon, its name and what a tap does. */
public class OptAction {
    public int icon;
    public String name;
    public OnAction onAction;

    public OptAction(int icon, String name, OnAction onAction) {
        this.icon = icon;
        this.name = name;
        this.onAction = onAction;
    }

    public interface OnAction {
        void onAction();
    }
}
