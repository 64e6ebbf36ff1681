/*
 * Bridges a confirm dialog to its CircleDetailActivity: when the user presses OK, the callback
 * calls the activity's deleteDynamic method on the activity reference it was built with.
 */
package com.mellador.siyu.circle.activity;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;

final class CircleDetailDialogCallback implements ConfirmDialog.ConfirmCallback {

    private final CircleDetailActivity activity;

    CircleDetailDialogCallback(CircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        activity.deleteDynamic();
    }
}
