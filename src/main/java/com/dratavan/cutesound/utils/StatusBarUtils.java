package com.dratavan.cutesound.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dratavan.cutesound.base.TitleBar;

/**
 * Status bar looks of the main screen: a plain coloured bar with dark icons, or a transparent bar
 * drawn over a toolbar that is padded down by the bar's height.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Content below the status bar, dark icons on it.
     */
    public static void applyDefaultStyle(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Content under a transparent status bar, dark icons on it.
     */
    public static void applyToolbarStyle(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Pads the toolbar down by the status bar's height, once.
     */
    public static void fitToolbar(Activity activity, View toolbar) {
        int height = TitleBar.getStatusBarHeight();
        if (toolbar.getPaddingTop() < height) {
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + height,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }
}
