/*
 * A TextView that takes its line limit from a per-position flag at bind time, so a recycled list
 * row shows the state stored for its own position.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;

/**
 * 可展开的正文：列表中每行的展开状态按位置记在 SparseBooleanArray 里，收起时最多显示 4 行。
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 4;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        // A true entry lifts the limit; a false entry or a missing position caps the text at
        // COLLAPSED_LINES, which is 4.
        setMaxLines(collapsedStatus.get(position, false) ? Integer.MAX_VALUE : COLLAPSED_LINES);
        setText(text);
    }
}
