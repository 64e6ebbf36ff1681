/*
 * An ImageView that feeds every touch to a GestureDetector. A double tap toggles both scale
 * factors between 1 and 2 around the view's pivot, and a confirmed single tap is passed on as a
 * normal click.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 看大图的图片：双击在原大小与两倍之间切换。
 */
public class ZoomImageView extends AppCompatImageView {
    private final GestureDetector detector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1, not only 2, resets to 1.
                float scale = getScaleX() > 1f ? 1f : 2f;
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true claims the whole gesture, so the detector sees the second tap; clicks
        // therefore come only from performClick in onSingleTapConfirmed.
        return true;
    }
}
