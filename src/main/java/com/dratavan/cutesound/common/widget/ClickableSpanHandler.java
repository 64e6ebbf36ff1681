package com.dratavan.cutesound.common.widget;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span that keeps the text's own colour and draws no underline; callers add a colour
 * span of their own.
 */
public abstract class ClickableSpanHandler extends ClickableSpan {

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
