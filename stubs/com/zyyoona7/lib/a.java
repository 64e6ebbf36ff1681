// Stand-in for EasyPopup (com.zyyoona7.lib), which no registry serves, under the shrunk names the
// code calls: a PopupWindow built from a layout, shown next to an anchor view.
package com.zyyoona7.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class a {
    private final Context context;
    private int layoutId;
    private boolean focusAndOutsideEnable;
    private boolean backgroundDim;
    private ViewGroup dimView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private PopupWindow popup;
    private View contentView;

    public a(Context context) {
        this.context = context;
    }

    /** Content layout. */
    public a a(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** Whether the popup takes focus and closes on a touch outside it. */
    public a a(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    /** Whether the dim view is dimmed while the popup shows. */
    public a b(boolean dim) {
        backgroundDim = dim;
        return this;
    }

    /** The view dimmed while the popup shows. */
    public a a(ViewGroup view) {
        dimView = view;
        return this;
    }

    /** Width, in pixels. */
    public a b(int width) {
        this.width = width;
        return this;
    }

    /** Height, in pixels. */
    public a c(int height) {
        this.height = height;
        return this;
    }

    /** Builds the popup. */
    public a a() {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popup = new PopupWindow(contentView, width, height, focusAndOutsideEnable);
        popup.setOutsideTouchable(focusAndOutsideEnable);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(() -> {
            if (backgroundDim && dimView != null) {
                dimView.getOverlay().clear();
            }
        });
        return this;
    }

    /** A view of the content. */
    @SuppressWarnings("unchecked")
    public <T extends View> T d(int id) {
        return (T) contentView.findViewById(id);
    }

    /** Closes the popup. */
    public void e() {
        popup.dismiss();
    }

    /**
     * Shows the popup at the anchor. Vertical: 0 centre, 1 above, 2 below, 3 top edges, 4 bottom
     * edges. Horizontal: 0 centre, 1 left of it, 2 right of it, 3 left edges, 4 right edges.
     */
    public void a(View anchor, int vertGravity, int horizGravity, int x, int y) {
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = width > 0 ? width : contentView.getMeasuredWidth();
        int h = height > 0 ? height : contentView.getMeasuredHeight();
        int dy;
        switch (vertGravity) {
            case 1: dy = -anchor.getHeight() - h; break;
            case 2: dy = 0; break;
            case 3: dy = -anchor.getHeight(); break;
            case 4: dy = -h; break;
            default: dy = -(anchor.getHeight() + h) / 2;
        }
        int dx;
        switch (horizGravity) {
            case 1: dx = -w; break;
            case 2: dx = anchor.getWidth(); break;
            case 3: dx = 0; break;
            case 4: dx = anchor.getWidth() - w; break;
            default: dx = (anchor.getWidth() - w) / 2;
        }
        if (backgroundDim && dimView != null) {
            ColorDrawable dim = new ColorDrawable(0x66000000);
            dim.setBounds(0, 0, dimView.getWidth(), dimView.getHeight());
            dimView.getOverlay().add(dim);
        }
        popup.showAsDropDown(anchor, dx + x, dy + y);
    }
}
