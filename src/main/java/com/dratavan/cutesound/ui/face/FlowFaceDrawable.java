/*
 * Draws pictures loaded from file paths in a row, each stretched to an equal slice of the width
 * and the full height. The constructor loads them and fixes the bounds at width x height, and a
 * picture that fails to load leaves a blank slice.
 */
package com.dratavan.cutesound.ui.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 多张开奖结果并排显示: the pictures side by side, each as wide as width / count </p>
 */
public class FlowFaceDrawable extends Drawable {
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public FlowFaceDrawable(Context context, List<String> paths, int width, int height) {
        for (String path : paths) {
            bitmaps.add(OneFaceDrawable.load(path));
        }
        setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int count = bitmaps.size();
        // No pictures means nothing is drawn, which also avoids dividing by zero.
        if (count == 0) {
            return;
        }
        // Integer division: a width of 100 with 3 pictures gives slices of 33 starting at 0, 33
        // and 66, leaving 1 pixel unused on the right.
        int each = bounds.width() / count;
        for (int i = 0; i < count; i++) {
            int left = bounds.left + i * each;
            OneFaceDrawable.draw(canvas, bitmaps.get(i), new Rect(left, bounds.top, left + each, bounds.bottom), paint);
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
