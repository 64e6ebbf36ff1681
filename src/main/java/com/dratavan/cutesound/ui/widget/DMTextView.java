/*
 * Adds no behaviour to AppCompatTextView; its constructors cover creation in code and inflation
 * from XML without a default style.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view of the decoration store's prices.
 */
public class DMTextView extends AppCompatTextView {

    public DMTextView(Context context) {
        super(context);
    }

    public DMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
