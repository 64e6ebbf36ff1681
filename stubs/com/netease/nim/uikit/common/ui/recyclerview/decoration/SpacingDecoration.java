// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.common.ui.recyclerview.decoration): gaps between
// the items of a RecyclerView (horizontal and vertical spacing, optionally around the edges too).
package com.netease.nim.uikit.common.ui.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    private final boolean includeEdge;

    public SpacingDecoration(int horizontal, int vertical, boolean includeEdge) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = includeEdge ? horizontal : 0;
        outRect.right = includeEdge ? horizontal : 0;
        outRect.top = includeEdge || position > 0 ? vertical : 0;
        outRect.bottom = includeEdge ? vertical : 0;
    }
}
