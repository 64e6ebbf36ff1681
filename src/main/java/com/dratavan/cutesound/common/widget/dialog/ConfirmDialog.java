/*
 * Keeps at most one dialog open for a screen. Every show path, apart from showProgressDialog, goes
 * through show(Dialog), which dismisses and forgets the current dialog before storing and showing
 * the new one; showProgressDialog repeats those steps itself. The many overloads only fill in
 * default texts, title and cancel flags and end in showOkCancelDialog, showOkDialog,
 * showCommonPopupDialog or showLevelUpDialog. Button handlers call dismissDialog before they call
 * back, so a callback can open the next dialog through this same object.
 */
package com.dratavan.cutesound.common.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;

import java.util.List;

/**
 * The dialogs a screen shows (getDialogManager()): one at a time; showing another dismisses the
 * one before.
 */
public class ConfirmDialog {

    /**
     * onCancel is optional; OK-only dialogs only ever call onOk.
     */
    public interface ConfirmCallback {
        default void onCancel() {
        }

        void onOk();
    }

    /**
     * The context used to build dialogs and to check whether the activity is finishing before
     * dismissing.
     */
    private final Context context;
    /**
     * The dialog last passed to show, kept even if it could not be shown, so dismissDialog still
     * clears it.
     */
    private Dialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    /**
     * False after a button closed the dialog, since the dialog then no longer shows even while it
     * is still referenced.
     */
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog != null) {
            // Skips dismiss while the activity is finishing, so no window is touched as it goes
            // away; the reference is cleared either way.
            if (dialog.isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void dismiss() {
        dismissDialog();
    }

    /**
     * Contexts that are not activities always pass.
     */
    private boolean canShow(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    private void show(Dialog newDialog) {
        // The old dialog is dismissed before the new one is stored, so its dismiss listeners run
        // before the new dialog appears.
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

    /**
     * One flag sets both back-key cancelling and cancelling on an outside touch.
     */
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
        // The listener also runs when a later dialog from this object replaces the progress
        // dialog.
        progressDialog.setOnDismissListener(onDismissListener);
        dismissDialog();
        dialog = progressDialog;
        // Checks the context passed in, not the field, so a progress dialog built on another
        // context is shown when that one is not finishing.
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

    public void showOkCancelDialog(CharSequence message, String okText, String cancelText, boolean cancelable,
                                   ConfirmCallback callback) {
        showOkCancelDialog(null, message, okText, cancelText, cancelable, callback);
    }

    public void showOkCancelDialog(String title, CharSequence message, String okText, String cancelText,
                                   ConfirmCallback callback) {
        showOkCancelDialog(title, message, okText, cancelText, true, callback);
    }

    /**
     * Every OK/cancel overload ends here; a null title leaves the dialog untitled.
     */
    public void showOkCancelDialog(String title, CharSequence message, String okText, String cancelText,
                                   boolean cancelable, ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (d, which) -> {
                    // Clearing first means that a dialog opened by the callback becomes the new
                    // current one and is not dismissed right afterwards.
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

    /**
     * An OK-only dialog with no title; a back-key close calls no callback.
     */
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

    public void showOkCancelDialog(CharSequence message, ConfirmCallback callback) {
        showOkCancelDialog(null, message, "确定", "取消", true, callback);
    }

    public void showConfirmDialog(CharSequence message, boolean cancelable, ConfirmCallback callback) {
        showOkCancelDialog(null, message, "确定", "取消", cancelable, callback);
    }

    public void showConfirmDialog(String title, CharSequence message, String okText, ConfirmCallback callback) {
        showOkCancelDialog(title, message, okText, "取消", true, callback);
    }

    public void showTitledConfirmDialog(String title, CharSequence message, String okText, String cancelText,
                                        ConfirmCallback callback) {
        showOkCancelDialog(title, message, okText, cancelText, true, callback);
    }

    /**
     * After a vote: offers to publish a moment on the topic.
     */
    public void showVoteResultDialog(ConfirmCallback callback) {
        showOkCancelDialog("投票成功", "去发布你的观点吧", "去发布", "取消", true, callback);
    }

    /**
     * A message with an OK button only.
     */
    public void showTipDialog(String title, CharSequence message) {
        showTipDialog(title, message, true, null);
    }

    public void showTipDialog(CharSequence message, boolean cancelable, ConfirmCallback callback) {
        showTipDialog(null, message, cancelable, callback);
    }

    /**
     * cancelable also sets cancelling on an outside touch, and title may be null.
     */
    public void showTipDialog(String title, CharSequence message, boolean cancelable, ConfirmCallback callback) {
        showOkDialog(message, title, cancelable, cancelable, callback);
    }

    public void showTipsDialog(CharSequence message, boolean cancelable, ConfirmCallback callback) {
        showTipDialog(null, message, cancelable, callback);
    }

    public void showMsgDialog(CharSequence message, boolean cancelable, ConfirmCallback callback) {
        showTipDialog(null, message, cancelable, callback);
    }

    /**
     * An OK-only dialog with a title; the last two flags are kept as the callers pass them and
     * change nothing here.
     */
    public void showOkDialog(CharSequence message, String title, boolean cancelable, boolean canceledOnTouchOutside,
                             boolean unused1, boolean unused2, ConfirmCallback callback) {
        showOkDialog(message, title, cancelable, canceledOnTouchOutside, callback);
    }

    /**
     * The dialog is created before setCanceledOnTouchOutside, because that flag is set on the
     * dialog, not on the builder.
     */
    private void showOkDialog(CharSequence message, String title, boolean cancelable, boolean canceledOnTouchOutside,
                              ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("确定", (d, which) -> {
                    dismissDialog();
                    if (callback != null) callback.onOk();
                });
        if (title != null) {
            builder.setTitle(title);
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        show(alertDialog);
    }

    /**
     * A list of buttons with a cancel button under it; a tap runs the item's action.
     */
    public void showCommonPopupDialog(List<ButtonItem> buttons, String cancelText) {
        showCommonPopupDialog(buttons, cancelText, true);
    }

    public void showCommonPopupDialog(List<ButtonItem> buttons, String cancelText, boolean cancelable) {
        // Titles are in the same order as buttons, so the tapped index maps straight back to its
        // ButtonItem.
        String[] titles = new String[buttons.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = buttons.get(i).getTitle();
        }
        show(new AlertDialog.Builder(context)
                .setItems(titles, (d, which) -> {
                    // The item list closes the dialog before the item's action runs; the cancel
                    // button only clears the dialog.
                    dismissDialog();
                    ButtonItem.OnClickListener listener = buttons.get(which).getOnClickListener();
                    if (listener != null) listener.onClick();
                })
                .setNegativeButton(cancelText, (d, which) -> dismissDialog())
                .setCancelable(cancelable)
                .create());
    }

    public void showButtonItemsDialog(List<ButtonItem> buttons, String cancelText) {
        showCommonPopupDialog(buttons, cancelText, true);
    }

    public void showButtonItemsDialog(List<ButtonItem> buttons, String cancelText, boolean cancelable) {
        showCommonPopupDialog(buttons, cancelText, cancelable);
    }

    public void showButtonListDialog(List<ButtonItem> buttons, String cancelText) {
        showCommonPopupDialog(buttons, cancelText, true);
    }

    public void showButtonListDialog(List<ButtonItem> buttons, String cancelText, boolean cancelable) {
        showCommonPopupDialog(buttons, cancelText, cancelable);
    }

    public void showButtonDialog(List<ButtonItem> buttons, String cancelText, boolean cancelable) {
        showCommonPopupDialog(buttons, cancelText, cancelable);
    }

    /**
     * A user's level-up in a room (type: the room's notice kind): the large level icon under the
     * user's nick; closing it hands the nick to the callback.
     */
    public void showLevelUpDialog(int type, String avatar, String nick, String levelLarge, DialogActionCallback callback) {
        // The large level picture is loaded into a plain ImageView that serves as the dialog body.
        ImageView levelView = new ImageView(context);
        ImageLoadUtils.loadImage(levelView, levelLarge);
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("恭喜 " + nick + " 升级啦")
                .setView(levelView)
                .setPositiveButton("确定", null)
                .create();
        // Runs on every dismissal, whether by OK, by back or because another dialog from this
        // object replaced it, and each time hands the nick to the callback.
        alertDialog.setOnDismissListener(d -> {
            if (callback != null) callback.onSuccess(nick);
        });
        show(alertDialog);
    }
}
