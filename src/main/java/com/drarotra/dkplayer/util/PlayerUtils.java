/*
 * Helpers for detaching player views. A null view, or one whose parent is not a ViewGroup, is left
 * untouched.
 */
package com.drarotra.dkplayer.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 播放器视图的辅助方法。
 */
public class PlayerUtils {

    /**
     * 把视图从它的父布局里拿出来，之后才能加到别的容器。
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
