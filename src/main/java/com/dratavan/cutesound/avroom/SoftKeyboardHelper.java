/*
 * Registers a global layout listener on the activity's decor view. On each layout pass it reads
 * the window's visible height and compares it with the last height it kept. The first pass only
 * records that baseline, and any move of more than 200 px is reported to the listener and becomes
 * the new baseline.
 */
package com.dratavan.cutesound.avroom;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Tells a listener when the soft keyboard shows or hides, from the change of the window's visible height. */
public class SoftKeyboardHelper {

    public interface OnKeyboardChangeListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    public static void setListener(Activity activity, OnKeyboardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        // A one-element array, so that the lambda can update the kept height.
        final int[] visibleHeight = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            if (visibleHeight[0] == 0) {
                visibleHeight[0] = height;
                return;
            }
            // Example: a baseline of 1920 and a new height of 1100 give 820 > 200, so
            // onKeyboardShow(820) is called. A change of 200 px or less leaves the old baseline in
            // place.
            if (visibleHeight[0] - height > 200) {
                listener.onKeyboardShow(visibleHeight[0] - height);
                visibleHeight[0] = height;
            } else if (height - visibleHeight[0] > 200) {
                listener.onKeyboardHide(height - visibleHeight[0]);
                visibleHeight[0] = height;
            }
        });
    }
}
