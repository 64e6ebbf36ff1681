/*
 * Adds a gap of groupHeight above the first row of each group and draws that group's header view
 * into it; the top visible row always gets a header, held at the top of the list and pushed up as
 * the next group's first row arrives. Group names and header views come from the
 * PowerGroupListener. The Builder is the only way to make an instance, and it sets the header
 * height and whether headers keep their own width.
 */
package com.dratavan.cutesound.ui.widget.itemdecotion;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

/**
 * Group headers for a list: the first row of each group (rows with the same group name) gets a
 * header drawn above it, and the header of the top row's group sticks to the top, pushed up by the
 * next group's header.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener listener;
    /**
     * Header height in pixels; 0 until set, which gives no gap and zero-height headers.
     */
    private int groupHeight;
    private boolean alignLeft;

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        this.listener = listener;
    }

    /**
     * A null name means the row is in no group and gets no gap. Otherwise row 0 always starts a
     * group, and so does any row whose name differs from the row above: names A, A, B mark rows 0
     * and 2.
     */
    private boolean isFirstInGroup(int position) {
        String name = listener.getGroupName(position);
        if (name == null) {
            return false;
        }
        return position == 0 || !TextUtils.equals(name, listener.getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offset.
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = groupHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first child always draws, even mid-group, which makes its group's header the
            // sticky one; the other children draw only when they start a group.
            if (position == RecyclerView.NO_POSITION || (i != 0 && !isFirstInGroup(position))) {
                continue;
            }
            View header = listener.getGroupView(position);
            if (header == null) {
                continue;
            }
            // The top row's header sticks at the top until the next group's header pushes it up.
            int bottom = i == 0 ? Math.max(groupHeight, child.getTop()) : child.getTop();
            if (i == 0 && i + 1 < parent.getChildCount()) {
                View next = parent.getChildAt(i + 1);
                int nextPosition = parent.getChildAdapterPosition(next);
                if (nextPosition != RecyclerView.NO_POSITION && isFirstInGroup(nextPosition)) {
                    // Only the second child is checked: if it starts a group at top 60 with
                    // groupHeight 40, bottom becomes min(40, 20) = 20, so the sticky header slides
                    // up by 20.
                    bottom = Math.min(bottom, next.getTop() - groupHeight);
                }
            }
            // AT_MOST lets a left-aligned header shrink to its content; EXACTLY stretches it
            // across the padded width. The height is always groupHeight.
            header.measure(View.MeasureSpec.makeMeasureSpec(right - left, alignLeft ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            // The header is laid out before drawing so it has a size; the canvas is then moved to
            // the header's top-left, because draw paints at the view's own origin.
            header.layout(left, bottom - groupHeight, left + header.getMeasuredWidth(), bottom);
            c.save();
            c.translate(left, bottom - groupHeight);
            header.draw(c);
            c.restore();
        }
    }

    public static class Builder {
        private final PowerfulStickyDecoration decoration;

        private Builder(PowerGroupListener listener) {
            decoration = new PowerfulStickyDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            decoration.groupHeight = groupHeight;
            return this;
        }

        public Builder isAlignLeft(boolean alignLeft) {
            decoration.alignLeft = alignLeft;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return decoration;
        }
    }
}
