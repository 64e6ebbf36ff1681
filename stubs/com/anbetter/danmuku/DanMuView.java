// Stand-in for the danmaku view library (com.anbetter.danmuku), which no registry serves: draws
// bullet comments (avatar and text) moving from the right edge to the left, each on the row that
// has been free longest.
package com.anbetter.danmuku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanMuView extends View {
    private static final int ROWS = 3;
    private static final float SPEED_DP_PER_SECOND = 80;

    private static final class Item {
        String text;
        Bitmap avatar;
        int row;
        long start;
        float width;
    }

    private final List<Item> items = new ArrayList<>();
    private final long[] rowFreeAt = new long[ROWS];
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private float density;
    private boolean prepared;

    public DanMuView(Context context) {
        this(context, null);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the view for drawing; comments added before it are not shown. */
    public void prepare() {
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        prepared = true;
    }

    /** Adds one comment; it enters at the right edge. */
    public void add(String text, Bitmap avatar) {
        if (!prepared) {
            return;
        }
        Item item = new Item();
        item.text = text == null ? "" : text;
        item.avatar = avatar;
        item.start = SystemClock.uptimeMillis();
        float rowHeight = 24 * density;
        item.width = rowHeight + 4 * density + textPaint.measureText(item.text);
        int row = 0;
        for (int i = 1; i < ROWS; i++) {
            if (rowFreeAt[i] < rowFreeAt[row]) {
                row = i;
            }
        }
        item.row = row;
        item.start = Math.max(item.start, rowFreeAt[row]);
        rowFreeAt[row] = item.start + (long) ((item.width + 16 * density) / (SPEED_DP_PER_SECOND * density) * 1000);
        items.add(item);
        postInvalidateOnAnimation();
    }

    /** Drops every comment. */
    public void clear() {
        items.clear();
        java.util.Arrays.fill(rowFreeAt, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float rowHeight = 24 * density;
        Iterator<Item> it = items.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            if (now < item.start) {
                continue;
            }
            float x = getWidth() - (now - item.start) / 1000f * SPEED_DP_PER_SECOND * density;
            if (x + item.width < 0) {
                it.remove();
                continue;
            }
            float top = item.row * (rowHeight + 8 * density);
            if (item.avatar != null) {
                rect.set(x, top, x + rowHeight, top + rowHeight);
                canvas.drawBitmap(item.avatar, null, rect, bitmapPaint);
            }
            canvas.drawText(item.text, x + rowHeight + 4 * density, top + rowHeight * 0.75f, textPaint);
        }
        if (!items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
