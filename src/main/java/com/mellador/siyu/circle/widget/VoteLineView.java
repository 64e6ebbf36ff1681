/*
 * Draws two filled rectangles that split its width at point, a fraction that defaults to 0.5;
 * setPoint stores the fraction and invalidates, so the next draw uses it.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 投票比例条：左边（支持）占 point，右边（反对）占其余。
 */
public class VoteLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float point = 0.5f;

    public VoteLineView(Context context) {
        super(context);
    }

    public VoteLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPoint(float point) {
        this.point = point;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // With width 300 and point 0.3 the split falls at 90; point is not clamped, so values
        // outside 0 to 1 push the split past an edge.
        float split = getWidth() * point;
        paint.setColor(Color.parseColor("#FF6B8E"));
        canvas.drawRect(0, 0, split, getHeight(), paint);
        paint.setColor(Color.parseColor("#5B8CFF"));
        canvas.drawRect(split, 0, getWidth(), getHeight(), paint);
    }
}
