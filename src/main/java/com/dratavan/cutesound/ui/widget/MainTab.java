package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One tab of the bottom bar: its label, selected state, and (home tab only) the back-to-top state
 * shown while the home list is scrolled.
 */
public class MainTab extends TextView {
    private CharSequence label;
    private boolean back;

    public MainTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public void select(boolean selected) {
        setSelected(selected);
    }

    public void showBackTop(boolean backTop) {
        back = backTop;
        setText(backTop ? getContext().getString(com.dratavan.cutesound.R.string.main_tab_back_top) : label);
    }

    public boolean isBack() {
        return back;
    }
}
