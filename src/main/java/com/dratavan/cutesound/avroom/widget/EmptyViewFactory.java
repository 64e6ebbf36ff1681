package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** The view a room list shows while it has no items. */
public class EmptyViewFactory {
    public static View create(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }
}
