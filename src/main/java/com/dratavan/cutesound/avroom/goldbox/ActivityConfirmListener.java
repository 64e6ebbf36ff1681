/*
 * Confirm-dialog callback bound to one GoldBoxActivity: OK asks that activity to open recharge
 * through openRecharge(), while cancel hands this callback to DialogHelper.onCancel.
 */
package com.dratavan.cutesound.avroom.goldbox;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;

final class ActivityConfirmListener implements ConfirmDialog.ConfirmCallback {
    ActivityConfirmListener(GoldBoxActivity activity) {
        this.activity = activity;
    }

    private final GoldBoxActivity activity;

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }

    @Override
    public void onOk() {
        activity.openRecharge();
    }
}
