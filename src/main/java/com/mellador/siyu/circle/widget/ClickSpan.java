/*
 * A ClickableSpan whose onClick is left to subclasses; updateDrawState skips super, so the default
 * link color is never applied.
 */
package com.mellador.siyu.circle.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 文本中可点的一段（网址、电话）：保持原文字样式，只加下划线。
 */
public abstract class ClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
    }
}
