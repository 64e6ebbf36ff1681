/*
 * Stacks pictures loaded from file paths on top of each other, every one stretched over the full
 * bounds, which the constructor fixes at width x height.
 */
package com.dratavan.cutesound.ui.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 多张开奖结果叠加显示: the pictures drawn over each other, in order, each filling the bounds </p>
 */
public class OverlayFaceDrawable extends Drawable {
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public OverlayFaceDrawable(Context context, List<String> paths, int width, int height) {
        for (String path : paths) {
            bitmaps.add(OneFaceDrawable.load(path));
        }
        setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        // List order is drawing order, so later paths cover earlier ones. Null bitmaps from failed
        // loads are skipped by OneFaceDrawable.draw, and an empty list draws nothing.
        for (Bitmap bitmap : bitmaps) {
            OneFaceDrawable.draw(canvas, bitmap, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
