/*
 * An SVGAImageView subclass whose three constructors pass their arguments to the parent's, so it
 * behaves like SVGAImageView and can be inflated from layouts.
 */
package com.dratavan.cutesound.avroom.blind_date;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * 相亲特效
 */
public class BlindSVGAView extends SVGAImageView {

    public BlindSVGAView(Context context) {
        super(context);
    }

    public BlindSVGAView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlindSVGAView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
