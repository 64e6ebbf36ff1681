/*
 * Shows the current action's prompt and a horizontal progress bar. showAction records the action,
 * cancels the stored timeout runnable, resets the progress and immediately posts a new
 * DetectActionTimer on the main-thread handler. The timeout runnable is stored through the static
 * setter from outside, and showAction, showActionEnd and stop each remove it. showTimeout prompts
 * again with the recorded action.
 */
package com.alibaba.security.biometrics.logic.view.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.security.biometrics.build.DetectActionTimer;
import com.alibaba.security.biometrics.logic.view.widget.DialogActionTexts;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

/**
 * The current action's prompt and progress; when the action's time runs out it asks again.
 */
public class DialogDetectActionWidget extends LinearLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final TextView promptText;
    public final ProgressBar progress;
    private ABDetectType detectAction;
    /**
     * Whatever runnable is stored here is what the cancel calls remove from the handler.
     */
    private Runnable timeoutRunnable;

    public DialogDetectActionWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        promptText = new TextView(context);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(promptText);
        addView(progress);
    }

    public void showAction(ABDetectType type) {
        detectAction = type;
        handler.removeCallbacks(timeoutRunnable);
        promptText.setText("请" + DialogActionTexts.of(type));
        progress.setProgress(0);
        setVisibility(VISIBLE);
        // A new timer instance is posted with no delay on each call. Only the runnable held in
        // timeoutRunnable is cancelled by the other methods.
        handler.post(new DetectActionTimer(this));
    }

    public void showActionEnd() {
        handler.removeCallbacks(timeoutRunnable);
        promptText.setText("很好");
    }

    public void showTimeout() {
        // Requires an earlier showAction, because it reads the recorded action.
        promptText.setText("请按提示" + DialogActionTexts.of(detectAction));
    }

    /**
     * Example: setProgress(10, -2) sets the maximum to 10 and the progress to 0. A total of 0 or
     * less leaves the bar untouched.
     */
    public void setProgress(int all, int current) {
        if (all > 0) {
            progress.setMax(all);
            progress.setProgress(Math.max(0, current));
        }
    }

    public void stop() {
        handler.removeCallbacks(timeoutRunnable);
    }

    public static ABDetectType getDetectAction(DialogDetectActionWidget widget) {
        return widget.detectAction;
    }

    public static void setTimeoutRunnable(DialogDetectActionWidget widget, Runnable r) {
        widget.timeoutRunnable = r;
    }

    public static Runnable getTimeoutRunnable(DialogDetectActionWidget widget) {
        return widget.timeoutRunnable;
    }

    public static Handler getHandler(DialogDetectActionWidget widget) {
        return widget.handler;
    }
}
