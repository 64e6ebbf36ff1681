/*
 * Adds spacing around RecyclerView items, converting the given dp value to pixels once in the
 * constructor. Every item gets the full spacing on both sides and at the bottom. With more than
 * one span, each side shared by neighbouring columns is halved, so neighbours together make about
 * one full spacing.
 */
package com.mellador.siyu.circle.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int halfSpacing;
    private int restSpacing;
    private int spacing;

    public SpacingItemDecoration(Context context, int spanCount, int px) {
        this.spanCount = spanCount;
        // The px argument is treated as dp: for example, 8 at density 2.0 gives 16 pixels.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px,
                context.getResources().getDisplayMetrics());
        halfSpacing = spacing / 2;
        restSpacing = spacing - halfSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.left = spacing;
        outRect.right = spacing;

        if (spanCount != 1) {
            // When spanCount is not 1, the item's layout params must be StaggeredGridLayoutManager
            // params, or this cast throws.
            int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // spanCount for span index 0, down to 1 for the last span
            int column = spanCount - position;

            // With spanCount 3 and spacing 16: span index 0 gives column 3, the first column, so
            // left is 16 and right is 8. Index 2 gives column 1, the last column, so left is 8 and
            // right is 16. Index 1 is a middle column with 8 on both sides.
            if (column == spanCount) {
                // first column
                outRect.right = spacing / 2;
            } else if (column == 1) {
                // last column
                outRect.left = spacing / 2;
            } else {
                // middle columns
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }

        outRect.bottom = spacing;
    }
}
