/*
 * Computes per-cell offsets so every column gets the same total horizontal inset and the gaps
 * between columns equal spacing. Every row but the first also gets spacing above it. With
 * spanCount 3 and spacing 30, the columns get left/right 0/20, 10/10 and 20/0.
 */
package com.dratavan.cutesound.ui.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing (in dp) between the cells of a grid of spanCount columns.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(Context context, int spanCount, int spacingDp) {
        this.spanCount = spanCount;
        // The cast truncates: 5dp at density 2.75 becomes 13 pixels.
        this.spacing = (int) (spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
