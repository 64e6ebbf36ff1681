package com.dratavan.cutesound.ui.widget;

/**
 * One row of a bottom button menu: a text and what a tap on it does.
 */
public class ButtonItem {
    private final String mTitle;
    private final OnClickListener mOnClickListener;

    public ButtonItem(String title, OnClickListener onClickListener) {
        mTitle = title;
        mOnClickListener = onClickListener;
    }

    public String getTitle() {
        return mTitle;
    }

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
