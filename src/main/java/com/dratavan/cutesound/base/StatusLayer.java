/*
 * Shows at most one overlay over a screen's content: a white, clickable FrameLayout filling the
 * parent, with a progress bar or text centred in it. Each show first removes the previous overlay;
 * current holds the one on screen or null. The network-error overlay removes itself and runs
 * onReload when tapped.
 */
package com.dratavan.cutesound.base;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading / no-data / network-error overlay of a base screen, laid over its content.
 */
class StatusLayer {

    /**
     * Default text when showNoData gets an empty message; BaseFragment.getEmptyView uses it too.
     */
    static final String NO_DATA = "暂无数据";
    static final String NETWORK_ERROR = "网络异常，点击重试";

    private final ViewGroup parent;
    private final Runnable onReload;
    /**
     * The overlay now added to parent, or null when none is shown.
     */
    private View current;

    StatusLayer(ViewGroup parent, Runnable onReload) {
        this.parent = parent;
        this.onReload = onReload;
    }

    private void show(View view) {
        // Removing the old overlay first keeps overlays from stacking.
        hide();
        FrameLayout layer = new FrameLayout(parent.getContext());
        layer.setBackgroundColor(Color.WHITE);
        // Clickable, so taps stop here and do not reach the content beneath.
        layer.setClickable(true);
        layer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added as the parent's last child, so it draws over the content.
        parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        current = layer;
    }

    void showLoading() {
        show(new ProgressBar(parent.getContext()));
    }

    void showNoData(CharSequence message) {
        TextView text = new TextView(parent.getContext());
        text.setText(TextUtils.isEmpty(message) ? NO_DATA : message);
        show(text);
    }

    void showNetworkErr() {
        TextView text = new TextView(parent.getContext());
        text.setText(NETWORK_ERROR);
        show(text);
        // The listener goes on current only after show has set it. It hides before reloading, so
        // onReload can show a new overlay, such as loading, that stays up.
        current.setOnClickListener(v -> {
            hide();
            onReload.run();
        });
    }

    void hide() {
        if (current != null) {
            parent.removeView(current);
            current = null;
        }
    }

    boolean isShowing() {
        return current != null;
    }
}
