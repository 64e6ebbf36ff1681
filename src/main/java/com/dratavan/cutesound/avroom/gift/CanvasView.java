/*
 * A plain View subclass whose one- and two-argument constructors chain to the three-argument one
 * with null attributes and style 0.
 */
package com.dratavan.cutesound.avroom.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 礼物转盘画布
 */
public class CanvasView extends View {

    public CanvasView(Context context) {
        this(context, null);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
