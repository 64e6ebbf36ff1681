/*
 * Caps its measured height at half the screen and at any size the parent offers. On a 1920-pixel
 * screen the cap is 960: an AT_MOST 800 spec stays AT_MOST 800, EXACTLY 1200 becomes EXACTLY 960,
 * and UNSPECIFIED becomes AT_MOST 960.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 高度不超过屏幕一半的列表。
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int max = getResources().getDisplayMetrics().heightPixels / 2;
        int mode = MeasureSpec.getMode(heightSpec);
        if (mode != MeasureSpec.UNSPECIFIED) {
            max = Math.min(max, MeasureSpec.getSize(heightSpec));
        }
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(max,
                mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
    }
}
