/*
 * Stacks an icon above a text line in a centred vertical layout that fills its parent, both
 * children sized to their content; callers set the image, and the text with its colour, after
 * construction.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** An empty-list view: an icon over a line of text. */
public class NoDataView extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;

    public NoDataView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        textView = new TextView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The view sets its own match-parent params, so it fills the space even when added to a
        // parent without params.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setText(String text, int color) {
        textView.setText(text);
        textView.setTextColor(color);
    }
}
