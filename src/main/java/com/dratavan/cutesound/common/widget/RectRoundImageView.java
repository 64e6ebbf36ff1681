/*
 * Image view with fixed rounded corners of 8 dp, built on RoundedImageView.
 */
package com.dratavan.cutesound.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * An image with rounded corners (covers, banners).
 */
public class RectRoundImageView extends RoundedImageView {

    private static final float CORNER_DP = 8f;

    public RectRoundImageView(Context context) {
        // The constructors chain to the three-argument one, so the radius is set in one place.
        this(context, null);
    }

    public RectRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Applied after super, so it replaces any radius from XML; e.g. at density 2 the radius is
        // 16 px.
        setCornerRadius(CORNER_DP * context.getResources().getDisplayMetrics().density);
    }
}
