/*
 * A RecyclerView subclass whose shorter constructors chain to the three-argument one with null
 * attributes and a zero default style. It adds no behaviour of its own.
 */
package com.dratavan.cutesound.avroom.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 礼物转盘的麦上成员列表
 */
public class ArcRecyclerView extends RecyclerView {

    public ArcRecyclerView(Context context) {
        this(context, null);
    }

    public ArcRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
