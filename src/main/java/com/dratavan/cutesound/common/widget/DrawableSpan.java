/*
 * An ImageSpan-like span that draws a drawable sitting on the bottom of its line. The loading
 * constructor shows a sized placeholder, then swaps in the Glide result and redraws the TextView.
 * Because getDrawable returns whatever the field holds at draw time, the swap shows up on the next
 * draw.
 */
package com.dratavan.cutesound.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.DynamicDrawableSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An image inside a text. With a url, the placeholder shows until the picture is loaded, then the
 * text view is redrawn with it at the given size.
 */
public class DrawableSpan extends DynamicDrawableSpan {

    /**
     * Replaced from the Glide callback once the picture loads.
     */
    private Drawable drawable;

    /**
     * The caller must give the drawable bounds, because draw positions and paints it by
     * getBounds().
     */
    public DrawableSpan(Drawable drawable) {
        super(ALIGN_BOTTOM);
        this.drawable = drawable;
    }

    public DrawableSpan(Drawable placeholder, TextView textView, String url, int width, int height) {
        this(placeholder);
        // The placeholder gets the same size as the loaded picture, so the line keeps its height
        // when the picture arrives.
        placeholder.setBounds(0, 0, width, height);
        // The application context ties the request to the app's lifetime rather than the screen's.
        Glide.with(textView.getContext().getApplicationContext())
                .load(url)
                .into(new CustomTarget<Drawable>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        resource.setBounds(0, 0, width, height);
                        drawable = resource;
                        // Setting the same text again forces the TextView to lay out and draw
                        // anew, which paints the new drawable.
                        textView.setText(textView.getText());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Aligns the drawable's bottom with the line's bottom: bottom 60 and a 40 px tall drawable
        // draw from y 20.
        canvas.translate(x, bottom - b.getBounds().bottom);
        b.draw(canvas);
        canvas.restore();
    }
}
