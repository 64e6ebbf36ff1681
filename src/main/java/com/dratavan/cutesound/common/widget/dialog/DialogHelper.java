package com.dratavan.cutesound.common.widget.dialog;

/**
 * The default cancel of a ConfirmDialog callback: the dialog is already closed and nothing else
 * happens.
 */
public class DialogHelper {

    public static void onCancel(ConfirmDialog.ConfirmCallback callback) {
    }
}
