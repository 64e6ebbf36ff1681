package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 圈子条目中的文字（昵称、正文）。
 */
public class TTextView extends AppCompatTextView {

    public TTextView(Context context) {
        super(context);
    }

    public TTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
