/*
 * Builds a title bar in code: a 48dp square back image at the start, a single-line title centred,
 * a row of actions at the end and a 1px divider along the bottom. Callers add actions through
 * Action. addAction turns one with a non-zero drawable into an ImageView and any other into a
 * TextView in actionTextColor. setImmersive pads the top by the status bar height.
 */
package com.dratavan.cutesound.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's title bar: a back button on the left, the title in the middle, actions on the right
 * and a divider line under it.
 */
public class TitleBar extends FrameLayout {

    /**
     * getDrawable() decides the view: non-zero means an image, zero means text. performAction
     * receives the tapped view.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    public static abstract class TextAction implements Action {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }

        /**
         * Zero makes addAction build a TextView.
         */
        @Override
        public int getDrawable() {
            return 0;
        }
    }

    public static abstract class ImageAction implements Action {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        /**
         * The drawable is what addAction uses; an ImageAction made with 0 becomes a TextView with
         * no text.
         */
        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }
    }

    private final ImageView leftImage;
    private final TextView titleView;
    private final LinearLayout actionLayout;
    private final View divider;
    /**
     * Colour given to text actions added later; setActionTextColor also recolours the ones already
     * added.
     */
    private int actionTextColor = Color.BLACK;
    private boolean immersive;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp sets the back image's square, the action row's height and the bar's minimum height.
        int height = dp(48);
        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftImage, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        // Centred across the whole bar, not between the back image and the actions.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        actionLayout = new LinearLayout(context);
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(actionLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        // One pixel, whatever the screen density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        setMinimumHeight(height);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.625, 12dp is 31.5 + 0.5, which gives 32, and
        // 48dp is exactly 126.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looked up in the system resources, so no context is needed; 0 when the platform has no
        // such dimen.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
        // Replaces all padding, so left, right and bottom padding become 0 either way.
        setPadding(0, immersive ? getStatusBarHeight() : 0, 0, 0);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    public void setCommonBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setActionTextColor(int color) {
        actionTextColor = color;
        for (int i = 0; i < actionLayout.getChildCount(); i++) {
            View child = actionLayout.getChildAt(i);
            // Only text actions are recoloured; image actions are skipped.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    public View addAction(Action action) {
        View view;
        // The drawable is checked first, so an action with both text and drawable shows only the
        // image.
        if (action.getDrawable() != 0) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(action.getDrawable());
            view = imageView;
        } else {
            TextView textView = new TextView(getContext());
            textView.setText(action.getText());
            textView.setTextColor(actionTextColor);
            textView.setGravity(Gravity.CENTER);
            view = textView;
        }
        // 12dp padding on each side; each action fills the 48dp row's height and wraps its width.
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setOnClickListener(action::performAction);
        actionLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Returned so the caller can change or hide this one action later.
        return view;
    }
}
