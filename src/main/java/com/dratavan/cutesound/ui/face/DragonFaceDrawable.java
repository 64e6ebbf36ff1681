/*
 * Draws a result picture made of a machine image and several ball images, loaded from file paths
 * in the constructor, which also fixes the bounds at width x height. draw stretches the machine
 * over the whole bounds, then splits the width evenly among the balls and draws them in a row
 * starting at the vertical middle. A path that cannot be loaded leaves its slot empty.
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
 * <p> 龙珠机开奖: the machine picture filling the bounds, the result balls side by side over its
 * lower half </p>
 */
public class DragonFaceDrawable extends Drawable {
    private final Bitmap machine;
    private final List<Bitmap> balls = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DragonFaceDrawable(Context context, String machinePath, List<String> paths, int width, int height) {
        machine = OneFaceDrawable.load(machinePath);
        for (String path : paths) {
            balls.add(OneFaceDrawable.load(path));
        }
        setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        OneFaceDrawable.draw(canvas, machine, bounds, paint);
        int count = balls.size();
        if (count == 0) {
            // Without balls only the machine is drawn, and the division below by zero is avoided.
            return;
        }
        int each = bounds.width() / count;
        int top = bounds.top + bounds.height() / 2;
        for (int i = 0; i < count; i++) {
            int left = bounds.left + i * each;
            // A ball is square unless the lower half is shorter. At 300x200 with 3 balls each slot
            // is 100 wide and 100 tall. At 400x200 with 2 balls each slot is 200 wide but only 100
            // tall.
            OneFaceDrawable.draw(canvas, balls.get(i), new Rect(left, top, left + each, top + Math.min(each, bounds.bottom - top)), paint);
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
