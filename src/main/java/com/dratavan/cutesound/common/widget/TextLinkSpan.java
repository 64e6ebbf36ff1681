package com.dratavan.cutesound.common.widget;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * A square picture from a url inside a text, size by size.
 */
public class TextLinkSpan extends DrawableSpan {

    public TextLinkSpan(Drawable placeholder, TextView textView, String url, int size) {
        super(placeholder, textView, url, size, size);
    }
}
