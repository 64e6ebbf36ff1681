// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.AndroidBug5497Workaround): resizes a full-screen
// content view to the visible area when the soft keyboard shows.
package com.netease.nim.uikit;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class AndroidBug5497Workaround {
    private final View child;
    private int usableHeightPrevious;

    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private AndroidBug5497Workaround(View content) {
        child = content;
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResize);
    }

    private void possiblyResize() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        if (usableHeight != usableHeightPrevious && usableHeight > 0) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null) {
                lp.height = usableHeight;
                child.requestLayout();
            }
            usableHeightPrevious = usableHeight;
        }
    }
}
