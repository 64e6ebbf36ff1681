/*
 * Passes its duration and tick interval straight to CodeDownTimer and changes none of its
 * behaviour.
 */
package com.dratavan.cutesound.ui.login;

import android.widget.TextView;

/**
 * The countdown of the account-cancellation screen.
 */
public class CodeDownTimerV2 extends CodeDownTimer {

    public CodeDownTimerV2(TextView view, long millisInFuture, long countDownInterval) {
        super(view, millisInFuture, countDownInterval);
    }
}
