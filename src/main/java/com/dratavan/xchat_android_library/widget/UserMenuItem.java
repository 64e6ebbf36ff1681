package com.dratavan.xchat_android_library.widget;

/**
 * One button of the user card shown in a room: a text and what a tap on it does.
 */
public class UserMenuItem {
    private final String mTitle;
    private final OnMenuItemClickListener mOnMenuItemClickListener;

    public UserMenuItem(String title, OnMenuItemClickListener onMenuItemClickListener) {
        mTitle = title;
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public String getTitle() {
        return mTitle;
    }

    public OnMenuItemClickListener getOnMenuItemClickListener() {
        return mOnMenuItemClickListener;
    }

    public interface OnMenuItemClickListener {
        void onClick();
    }
}
