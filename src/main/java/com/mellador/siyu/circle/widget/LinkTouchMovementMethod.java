/*
 * A LinkMovementMethod that highlights the touched clickable span while the finger is down. On
 * ACTION_DOWN, onTouchEvent finds the span with findSpan and lays a BackgroundColorSpan of
 * pressedColor over the same range. It removes that span on ACTION_UP or ACTION_CANCEL, and the
 * click itself comes from the superclass.
 */
package com.mellador.siyu.circle.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 点中文本里的可点段时，按下期间给它加上按下背景色，抬起时点击并去掉。
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {
    private final int pressedColor;
    private final int normalColor;
    private BackgroundColorSpan pressedSpan;

    public LinkTouchMovementMethod(int pressedColor, int normalColor) {
        this.pressedColor = pressedColor;
        this.normalColor = normalColor;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            ClickableSpan span = findSpan(widget, buffer, event);
            if (span != null) {
                pressedSpan = new BackgroundColorSpan(pressedColor);
                buffer.setSpan(pressedSpan, buffer.getSpanStart(span), buffer.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pressedSpan != null) {
                buffer.removeSpan(pressedSpan);
                pressedSpan = null;
            }
        }
        // Calling super for every action, after the highlight work, keeps LinkMovementMethod's own
        // click dispatch on release.
        return super.onTouchEvent(widget, buffer, event);
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts the touch to layout coordinates by removing padding and adding scroll; for
        // example, x 120 with left padding 20 and no scroll gives 100.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // Before the first layout pass there is no Layout, so no span can be found and no
        // highlight is added.
        if (layout == null) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
