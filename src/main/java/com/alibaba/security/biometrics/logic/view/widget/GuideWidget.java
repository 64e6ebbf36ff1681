/*
 * Shows a guide line built from the user name and each action's instruction, with a start button
 * below it. show resets the countdown to START_BUTTON_SECONDS and posts a GuideButtonTimer on the
 * main-thread handler one second later. The static accessors give outside code the counter, the
 * button and the handler. Pressing the button cancels the pending timer, hides the guide and runs
 * the start callback.
 */
package com.alibaba.security.biometrics.logic.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.build.GuideButtonTimer;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

import java.util.List;

/**
 * The step guide: who is checked and which actions follow, and a start button that counts down
 * and presses itself.
 */
public class GuideWidget extends LinearLayout {
    static final int START_BUTTON_SECONDS = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    public final TextView guideText;
    private final Button startButton;
    /**
     * Seconds shown on the button; show sets it and decreaseStartButtonTimer lowers it by one.
     */
    private int startButtonTimer;
    private GuideButtonTimer timer;
    private Runnable onStart;

    public GuideWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        guideText = new TextView(context);
        startButton = new Button(context);
        addView(guideText);
        addView(startButton);
        startButton.setOnClickListener(v -> {
            // Removes the pending countdown runnable so it cannot run after the guide has been
            // hidden and started.
            handler.removeCallbacks(timer);
            setVisibility(GONE);
            if (onStart != null) {
                onStart.run();
            }
        });
    }

    public void setOnStartListener(Runnable onStart) {
        this.onStart = onStart;
    }

    /** Shows the guide and starts the button's countdown. */
    public void show(String userName, List<ABDetectType> types) {
        // Example: a null name with [BLINK, MOUTH] gives "请按提示完成：眨眨眼、张张嘴". The separator goes only
        // between items, and a null list leaves just the lead text.
        StringBuilder text = new StringBuilder(userName == null ? "" : userName).append("请按提示完成：");
        if (types != null) {
            for (int i = 0; i < types.size(); i++) {
                text.append(i == 0 ? "" : "、").append(DialogActionTexts.of(types.get(i)));
            }
        }
        guideText.setText(text);
        setVisibility(VISIBLE);
        // Cancels the previous timer before replacing it, so calling show twice does not leave two
        // countdowns posted.
        handler.removeCallbacks(timer);
        startButtonTimer = START_BUTTON_SECONDS;
        startButton.setText("点击验证 (" + startButtonTimer + ")");
        timer = new GuideButtonTimer(this);
        // The first tick runs one second after show, while the button already reads 5.
        handler.postDelayed(timer, 1000);
    }

    public static void decreaseStartButtonTimer(GuideWidget widget) {
        widget.startButtonTimer--;
    }

    public static int getStartButtonTimer(GuideWidget widget) {
        return widget.startButtonTimer;
    }

    public static Button getStartButton(GuideWidget widget) {
        return widget.startButton;
    }

    public static Handler getHandler(GuideWidget widget) {
        return widget.handler;
    }
}
