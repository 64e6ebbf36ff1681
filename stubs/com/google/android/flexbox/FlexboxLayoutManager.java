// Stand-in for FlexboxLayoutManager (com.google.android.flexbox; the served 3.x needs androidx),
// under the shrunk setter names the code calls: lays a RecyclerView's items out in rows, left to
// right, wrapping when a row is full (or in one row without wrap), scrolling vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexWrap = 1;
    private int flexDirection;
    private int justifyContent;
    private int alignItems = 4;
    private int scrollY;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /** Flex wrap: 0 one row, 1 wrap. */
    public void d(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    /** Flex direction: 0 row. */
    public void c(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    /** Align items: 4 stretches each item to its row's height, others keep their own height. */
    public void f(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    /** Justify content: 0 rows start at the left. */
    public void e(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, rowStart = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child), h = getDecoratedMeasuredHeight(child);
            if (flexWrap == 1 && x > 0 && x + w > maxWidth) {
                stretchRow(rowStart, i, rowHeight);
                y += rowHeight;
                x = 0;
                rowHeight = 0;
                rowStart = i;
            }
            int left = getPaddingLeft() + x, top = getPaddingTop() + y - scrollY;
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        stretchRow(rowStart, getChildCount(), rowHeight);
        contentHeight = y + rowHeight + getPaddingTop() + getPaddingBottom();
    }

    private void stretchRow(int from, int to, int rowHeight) {
        if (alignItems != 4) {
            return;
        }
        for (int i = from; i < to; i++) {
            View child = getChildAt(i);
            if (child != null && getDecoratedMeasuredHeight(child) < rowHeight) {
                layoutDecoratedWithMargins(child, getDecoratedLeft(child), getDecoratedTop(child),
                        getDecoratedRight(child), getDecoratedTop(child) + rowHeight);
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(max, scrollY + dy));
        int consumed = target - scrollY;
        scrollY = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
