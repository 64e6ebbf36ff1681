package com.dratavan.cutesound.ui.widget;

/**
 * One row of a bottom button menu: a text and what a tap on it does.
 */
public class ButtonItem {
    private final String mTitle;
    private final OnClickListener mOnClickListener;
    private int mTextColor;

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

    /** The text colour, 0 for the menu's own. */
    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public interface OnClickListener {
        void onClick();
    }
}
