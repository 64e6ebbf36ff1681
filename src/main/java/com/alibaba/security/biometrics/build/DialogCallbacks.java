package com.alibaba.security.biometrics.build;

import android.app.Dialog;

/**
 * Callbacks of the page's dialogs.
 */
public class DialogCallbacks {
    public interface DismissListener {
        void onDialogDismissed(Dialog dialog);
    }
}
