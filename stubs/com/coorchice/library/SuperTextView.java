// Stand-in for SuperTextView (com.coorchice.library), which no registry serves: a TextView whose
// background is filled with a solid colour.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the background with this colour. */
    public SuperTextView a(int solidColor) {
        background.setColor(solidColor);
        setBackground(background);
        return this;
    }
}
