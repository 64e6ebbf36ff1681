package com.dratavan.cutesound.ui.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * <p> 单张表情帧: the picture at path, scaled into width x height </p>
 */
public class OneFaceDrawable extends Drawable {
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public OneFaceDrawable(Context context, String path, int width, int height) {
        this.bitmap = load(path);
        this.width = width;
        this.height = height;
    }

    /** The picture of a face frame on disk, null when it cannot be read. */
    static Bitmap load(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Draws bitmap into rect (nothing for a missing picture). */
    static void draw(Canvas canvas, Bitmap bitmap, Rect rect, Paint paint) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        draw(canvas, bitmap, bounds.isEmpty() ? new Rect(0, 0, width, height) : bounds, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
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
