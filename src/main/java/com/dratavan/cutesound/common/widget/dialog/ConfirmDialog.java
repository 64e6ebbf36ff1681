package com.dratavan.cutesound.common.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The dialogs a screen shows (getDialogManager()): one at a time; showing another dismisses the
 * one before.
 */
public class ConfirmDialog {

    public interface ConfirmCallback {
        default void onCancel() {
        }

        void onOk();
    }

    private final Context context;
    private Dialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void dismiss() {
        dismissDialog();
    }

    private boolean canShow(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    private void show(Dialog newDialog) {
        dismissDialog();
        dialog = newDialog;
        if (canShow(context)) {
            dialog.show();
        }
    }

    public void showProgressDialog(Context context) {
        showProgressDialog(context, "请稍后...");
    }

    public void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, false);
    }

    public void showProgressDialog(Context context, String message, boolean cancelable) {
        showProgressDialog(context, message, cancelable, cancelable, null);
    }

    public void showProgressDialog(Context context, String message, boolean cancelable,
                                   boolean canceledOnTouchOutside,
                                   DialogInterface.OnDismissListener onDismissListener) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progressDialog.setOnDismissListener(onDismissListener);
        dismissDialog();
        dialog = progressDialog;
        if (canShow(context)) {
            dialog.show();
        }
    }

    public void show(CharSequence message, boolean cancelable, ConfirmCallback callback) {
        showOkCancelDialog(message, cancelable, callback);
    }

    public void showOkCancelDialog(CharSequence message, boolean cancelable, ConfirmCallback callback) {
        showOkCancelDialog(null, message, "确定", "取消", cancelable, callback);
    }

    public void showOkCancelDialog(CharSequence message, String okText, ConfirmCallback callback) {
        showOkCancelDialog(null, message, okText, "取消", true, callback);
    }

    public void showOkCancelDialog(CharSequence message, String okText, String cancelText, ConfirmCallback callback) {
        showOkCancelDialog(null, message, okText, cancelText, true, callback);
    }

    public void showOkCancelDialog(String title, CharSequence message, String okText, String cancelText,
                                   ConfirmCallback callback) {
        showOkCancelDialog(title, message, okText, cancelText, true, callback);
    }

    public void showOkCancelDialog(String title, CharSequence message, String okText, String cancelText,
                                   boolean cancelable, ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (d, which) -> {
                    dismissDialog();
                    if (callback != null) callback.onOk();
                })
                .setNegativeButton(cancelText, (d, which) -> {
                    dismissDialog();
                    if (callback != null) callback.onCancel();
                });
        if (title != null) {
            builder.setTitle(title);
        }
        show(builder.create());
    }

    public void showOkDialog(CharSequence message, ConfirmCallback callback) {
        showOkDialog(message, "确定", true, callback);
    }

    public void showOkDialog(CharSequence message, boolean cancelable, ConfirmCallback callback) {
        showOkDialog(message, "确定", cancelable, callback);
    }

    public void showOkDialog(CharSequence message, String okText, ConfirmCallback callback) {
        showOkDialog(message, okText, true, callback);
    }

    public void showOkDialog(CharSequence message, String okText, boolean cancelable, ConfirmCallback callback) {
        show(new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (d, which) -> {
                    dismissDialog();
                    if (callback != null) callback.onOk();
                })
                .create());
    }
}
