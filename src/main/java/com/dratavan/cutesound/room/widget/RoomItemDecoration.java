/*
 * Gives every item the same inset of half the space on each side, so neighbours end up a full
 * space apart and the outer edges get half.
 */
package com.dratavan.cutesound.room.widget;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Even space around the items of a list or grid. */
public class RoomItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public RoomItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Integer division: space 10 gives 5 per side and gaps of 10, while space 7 gives 3 per
        // side and gaps of 6.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
