package com.dratavan.cutesound.home.weight;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

/** Scrolls a list until the target row sits at its top. */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
