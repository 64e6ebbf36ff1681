package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The message tab: a tab that also shows the unread count (none at 0, "99+" above 99).
 */
public class MainRedPointTab extends MainTab {
    private CharSequence label;
    private int number;

    public MainRedPointTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public void setNumber(int number) {
        this.number = number;
        setText(number <= 0 ? label : label + " " + (number > 99 ? "99+" : String.valueOf(number)));
    }

    public int getNumber() {
        return number;
    }
}
