package com.dratavan.cutesound.ui.login;

import android.widget.TextView;

import com.dratavan.cutesound.R;

import com.dratavan.xchat_android_core.code.CodeType;

/**
 * The 60 s countdown of the code screen; a voice-code button gets its own text back when done.
 */
public class CodeDownTimerV1 extends CodeDownTimer {
    private final TextView view;
    private final int type;

    public CodeDownTimerV1(TextView view, int type) {
        super(view, 60000L, 1000L);
        this.view = view;
        this.type = type;
    }

    @Override
    protected String finishText() {
        return type == CodeType.VOICE ? view.getContext().getString(R.string.code_down_voice) : super.finishText();
    }
}
