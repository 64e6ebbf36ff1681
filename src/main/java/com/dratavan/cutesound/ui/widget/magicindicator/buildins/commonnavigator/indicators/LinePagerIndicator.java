/*
 * Draws a filled bar along the bottom of the view under the current title and slides it between
 * titles as the pager scrolls. The pager callbacks store the page index and scroll fraction, then
 * request a redraw. onPositionDataProvide supplies the title rectangles, and onDraw interpolates
 * between the current rectangle and the next one. Nothing is drawn until bounds arrive.
 */
package com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded line at the bottom, under the selected title: as wide as the title (MODE_MATCH_EDGE)
 * or of a fixed width (MODE_EXACTLY), moving with the pager's scroll.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<Rect> mBounds = new ArrayList<>();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        // Defaults are 3dp tall and 10dp wide, scaled by screen density; at density 2.5 that gives
        // 7.5 and 25 pixels.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /**
     * Only the first color is used; an empty call keeps the paint's current color.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing when there are no bounds or the page index is past the last title, so the
        // lookups below never go out of range.
        if (mBounds.isEmpty() || mPosition >= mBounds.size()) {
            return;
        }
        Rect current = mBounds.get(mPosition);
        // On the last title, next is the same rectangle as current, so the bar stays put.
        Rect next = mBounds.get(Math.min(mPosition + 1, mBounds.size() - 1));
        // Linear interpolation: with current at 0..100, next at 100..220 and offset 0.5, left is
        // 50 and right is 160.
        float left = current.left + (next.left - current.left) * mOffset;
        float right = current.right + (next.right - current.right) * mOffset;
        // MODE_EXACTLY keeps the interpolated center but uses the fixed width: center 105 with
        // width 30 gives 90..120. Every other mode keeps the interpolated edges.
        if (mMode == MODE_EXACTLY) {
            float center = (left + right) / 2;
            left = center - mLineWidth / 2;
            right = center + mLineWidth / 2;
        }
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        // Resetting the offset snaps the bar fully under the selected title.
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        // The given list is kept as the same reference, and a redraw is requested.
        mBounds = titleBounds;
        invalidate();
    }
}
