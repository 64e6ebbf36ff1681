package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of a followed room: the room on the left and its cancel button beside it.
 */
public class SliddingView extends LinearLayout {

    public SliddingView(Context context) {
        super(context);
    }

    public SliddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
