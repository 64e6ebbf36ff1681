/*
 * One-second countdown for the guide widget's start button: each run decrements the counter and
 * shows it in the button text while it is zero or more. Once the counter reaches zero or below, it
 * clicks the button; otherwise it reposts itself for another second.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.widget.GuideWidget;
import com.alibaba.security.common.log.Logging;

public class GuideButtonTimer implements Runnable {

    public final GuideWidget widget;

    public GuideButtonTimer(GuideWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        try {
            GuideWidget.decreaseStartButtonTimer(this.widget);
            if (GuideWidget.getStartButtonTimer(this.widget) >= 0) {
                GuideWidget.getStartButton(this.widget).setText("点击验证 (" +
                        GuideWidget.getStartButtonTimer(this.widget) + ")");
            }
            // Example: counter 2 becomes 1, the text shows (1) and the runnable is reposted; on
            // the next run 1 becomes 0, the text shows (0), then performClick runs and nothing is
            // reposted.
            if (GuideWidget.getStartButtonTimer(this.widget) <= 0) {
                Logging.d("GuideWidget", "initGuideButtonTimer ... currentStartButtonTimer: " +
                        GuideWidget.getStartButtonTimer(this.widget));
                GuideWidget.getStartButton(this.widget)
                        .performClick();
            } else {
                GuideWidget.getHandler(this.widget)
                        .postDelayed(this, 1000);
            }
        } catch (Throwable e) {
            // Nothing is reposted after a throwable, so an error here ends the countdown.
            Logging.e("GuideWidget", e);
        }
    }
}
