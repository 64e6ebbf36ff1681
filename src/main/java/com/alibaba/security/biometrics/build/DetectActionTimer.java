/*
 * Runnable for a detect-action dialog widget: when run, it looks up the timeout for the widget's
 * current action and, if that is positive, stores a new TimeoutListener on the widget and posts it
 * on the widget's handler after that many milliseconds; an OutOfMemoryError is only logged.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.widget.dialog.DialogDetectActionWidget;
import com.alibaba.security.common.log.Logging;

public class DetectActionTimer implements Runnable {

    public final DialogDetectActionWidget widget;

    public DetectActionTimer(DialogDetectActionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        try {
            int duration = DetectTimeHelper.getDuration(DialogDetectActionWidget.getDetectAction(this.widget));
            if (duration > 0) {
                DialogDetectActionWidget.setTimeoutRunnable(this.widget, new TimeoutListener(this));
                DialogDetectActionWidget.getHandler(this.widget)
                        .postDelayed(DialogDetectActionWidget.getTimeoutRunnable(this.widget), duration);
            }
        } catch (OutOfMemoryError e) {
            Logging.e("DetectActionWidget", e);
        }
    }
}
