/*
 * Dismiss callback for the title bar: it dismisses the given dialog when it is not null, then
 * calls onClose on the title bar widget's listener if one is set; any throwable is logged and
 * reported through EventTracker instead of propagating.
 */
package com.alibaba.security.biometrics.build;

import android.app.Dialog;

import com.alibaba.security.biometrics.logic.view.widget.TitleBarWidget;
import com.alibaba.security.common.log.Logging;

public class TitleBarDismissListener implements DialogCallbacks.DismissListener {

    public final TitleBarHolder owner;

    public TitleBarDismissListener(TitleBarHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {
        try {
            if (null != dialog) {
                dialog.dismiss();
            }
            if (TitleBarWidget.getListener(owner.titleBar) != null) {
                TitleBarWidget.getListener(owner.titleBar)
                        .onClose();
            }
        } catch (Throwable e) {
            Logging.e("TitleBarWidget", e);
            EventTracker.getInstance()
                    .trackError(e);
        }
    }
}
