/*
 * Turns every #...# run in its text into a ClickableSpan once a topic listener is set; without a
 * listener it acts as a plain TextView. Every setText goes through the two-argument override, so
 * text is wrapped the same way whether it was set before or after setClickListner.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 圈子条目中的文字（昵称、正文）；设了点击监听后，正文中的 #话题# 可点，点击交回该话题（含两个 #）。
 */
public class TTextView extends AppCompatTextView {

    public interface OnTopicClickListener {
        void onTopicClick(String topic);
    }

    private static final Pattern TOPIC = Pattern.compile("#[^#]+#");
    private OnTopicClickListener clickListner;

    public TTextView(Context context) {
        super(context);
    }

    public TTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickListner(OnTopicClickListener listener) {
        setMovementMethod(LinkMovementMethod.getInstance());
        clickListner = listener;
        // Sets the current text again, so text that was shown before the listener existed gets its
        // spans.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The superclass constructor may call setText before clickListner is assigned; the null
        // check passes that text through unchanged.
        if (clickListner == null || text == null) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = TOPIC.matcher(text);
        // The pattern needs at least one non-# character, so "a #x# b ##" yields one span,
        // covering "#x#".
        while (matcher.find()) {
            final String topic = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clickListner.onTopicClick(topic);
                }
            }, matcher.start(), matcher.end(), 0);
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
