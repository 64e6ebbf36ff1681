/*
 * Static counterparts of the listener interface's default callbacks: each takes an
 * OnShareDialogItemClick and does nothing with it, matching the empty default bodies declared in
 * ShareDialog.
 */
package com.dratavan.cutesound.ui.widget;

public abstract class ShareDialog$OnShareDialogItemClick$$CC {
    public static void onDeleteItemClick(ShareDialog.OnShareDialogItemClick listener) {
    }

    public static void onInAppSharingItemClick(ShareDialog.OnShareDialogItemClick listener) {
    }

    public static void onInShareHomeClick(ShareDialog.OnShareDialogItemClick listener) {
    }

    public static void onReportItemClick(ShareDialog.OnShareDialogItemClick listener) {
    }

    public static void onSetPrivateItemClick(ShareDialog.OnShareDialogItemClick listener) {
    }
}
