/*
 * All scrolling state is the single offset. scrollBy clamps it and relays the children out, and
 * layoutItems measures children to set interval. getCurrentPosition, getOffsetToCenter,
 * scrollToPosition and smoothScrollToPosition all work from offset and interval alone, so none
 * give useful results before a layout with items has set interval.
 */
package com.gartevan.banner.layoutmanager;

import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays the items out side by side, one page wide, and scrolls them by an offset: item i sits at
 * i * interval - offset (when infinite, at the copy i + k * itemCount nearest the offset), the
 * current item being the one nearest offset 0. BannerSnapHelper reads
 * offset, interval, orientation and onPageChangeListener to snap and fling page by page.
 */
public class BannerLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    int orientation;
    /**
     * Pixels scrolled from the state with item 0 centred; a positive value brings later items into
     * view.
     */
    float offset;
    /**
     * Measured item size along the scroll axis plus itemSpace. It stays 0 until a layout with
     * items, which makes getCurrentPosition and getOffsetToCenter return 0.
     */
    float interval;
    OnPageChangeListener onPageChangeListener;
    private boolean infinite;
    private boolean reverseLayout;
    private int itemSpace;

    public BannerLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onScrollStateChanged(int state);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public boolean getInfinite() {
        return infinite;
    }

    public boolean getReverseLayout() {
        return reverseLayout;
    }

    public int getOrientation() {
        return orientation;
    }

    public float getDistanceRatio() {
        return 1f;
    }

    public float getMaxOffset() {
        // Example: 5 items at interval 300 give 1200, the offset that centres the last item;
        // infinite mode leaves it unbounded.
        return infinite ? Float.MAX_VALUE : Math.max(0, getItemCount() - 1) * interval;
    }

    public float getMinOffset() {
        return infinite ? -Float.MAX_VALUE : 0;
    }

    public int getCurrentPosition() {
        if (getItemCount() == 0 || interval == 0) {
            return 0;
        }
        // Rounding picks the nearest page, and the double modulo folds negative pages into range:
        // offset -350 at interval 300 rounds to -1, which with 5 items gives ((-1 % 5) + 5) % 5 =
        // 4.
        int position = Math.round(offset / interval);
        int count = getItemCount();
        return ((position % count) + count) % count;
    }

    /** The distance, in pixels, from the current offset to the nearest page. */
    public int getOffsetToCenter() {
        if (interval == 0) {
            return 0;
        }
        // Example: offset 350 at interval 300 rounds to the page at 300, giving -50, the signed
        // distance back to it.
        return (int) (Math.round(offset / interval) * interval - offset);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every child is scrapped and re-added on each layout. With no items the offset resets, so
        // a later data set starts at item 0.
        detachAndScrapAttachedViews(recycler);
        if (state.getItemCount() == 0) {
            offset = 0;
            return;
        }
        // Clamping keeps the offset in range when the count shrinks; from 5 to 3 items at interval
        // 300, an offset of 1200 drops to 600.
        offset = Math.max(getMinOffset(), Math.min(getMaxOffset(), offset));
        layoutItems(recycler, state);
    }

    private void layoutItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int size = orientation == HORIZONTAL ? getWidth() : getHeight();
        // Each adapter position is fetched and measured on every pass, and those off screen are
        // handed back to the recycler below.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // Set from each child in turn, so with differing sizes the last item's value is what
            // the other methods see afterwards.
            interval = (orientation == HORIZONTAL ? w : h) + itemSpace;
            float pos = i;
            if (infinite && interval != 0) {
                // Picks the copy of item i nearest the offset: with 5 items, interval 300 and
                // offset 1500, item 0 gets pos round((5 - 0) / 5) * 5 = 5 and lands at 5 * 300 -
                // 1500 = 0, centred again after the last item.
                pos += Math.round((offset / interval - i) / state.getItemCount()) * state.getItemCount();
            }
            // Adding half the free space centres the item: in a 1080-wide view with 900-wide
            // items, offset 0 puts item 0 at 90.
            int start = (int) (pos * interval - offset) + ((orientation == HORIZONTAL ? getWidth() - w : getHeight() - h) / 2);
            // Items wholly outside the view, with one interval of slack before the start edge, are
            // recycled instead of added.
            if (start + interval < 0 || start > size) {
                recycler.recycleView(child);
                continue;
            }
            addView(child);
            if (orientation == HORIZONTAL) {
                // The cross axis is centred as well.
                int top = (getHeight() - h) / 2;
                layoutDecoratedWithMargins(child, start, top, start + w, top + h);
            } else {
                int left = (getWidth() - w) / 2;
                layoutDecoratedWithMargins(child, left, start, left + w, start + h);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int d, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Before the first layout, or with no items, nothing is attached and the scroll is refused
        // by reporting 0 pixels consumed.
        if (getChildCount() == 0 || d == 0) {
            return 0;
        }
        // Returns only the distance actually moved after clamping: at offset 1150 with a maximum
        // of 1200, a request of 100 moves 50.
        float target = Math.max(getMinOffset(), Math.min(getMaxOffset(), offset + d));
        int moved = (int) (target - offset);
        offset = target;
        layoutItems(recycler, state);
        return moved;
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps without animation; an out-of-range result is clamped by the next onLayoutChildren
        // pass.
        offset = position * interval;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                // Ignores the view and returns the signed distance to offset position * interval.
                // From offset 0 to position 2 at interval 300 this is -600, which
                // LinearSmoothScroller negates into a scroll of +600.
                return orientation == HORIZONTAL ? (int) (offset - position * interval) : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return orientation == VERTICAL ? (int) (offset - position * interval) : 0;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
