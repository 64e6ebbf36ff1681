package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.widget.dialog.DialogDetectActionWidget;

/**
 * The action's time ran out on the page: the prompt asks for it again.
 */
public class TimeoutListener implements Runnable {
    private final DetectActionTimer timer;

    public TimeoutListener(DetectActionTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.widget.showTimeout();
    }
}
