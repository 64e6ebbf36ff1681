package com.dratavan.cutesound.ui.login;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dratavan.cutesound.R;

/**
 * Counts down on a "get code" button: disabled with the seconds left while running, enabled again
 * with "重新获取" when done.
 */
public class CodeDownTimer extends CountDownTimer {
    private final TextView view;

    public CodeDownTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText(view.getContext().getString(R.string.code_down_tick, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText(finishText());
    }

    protected String finishText() {
        return view.getContext().getString(R.string.code_down_again);
    }
}
