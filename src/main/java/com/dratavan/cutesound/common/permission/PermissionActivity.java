/*
 * Base activity that asks for missing runtime permissions and runs a listener once all of them are
 * granted. checkPermission either runs the listener immediately or stores it, together with the
 * denial message, until onRequestPermissionsResult arrives for this activity's request code. Only
 * one request is remembered at a time; a new request replaces the stored listener.
 */
package com.dratavan.cutesound.common.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Runs an action once the permissions it needs are granted, asking for the missing ones first.
 * When the user refuses, the given explanation is shown and the action does not run.
 */
public class PermissionActivity extends RxAppCompatActivity {

    /**
     * Used only to match the result callback to requests made by checkPermission.
     */
    private static final int REQUEST_PERMISSIONS = 0x7f10;

    public interface CheckPermListener {
        void hasPermission();
    }

    private CheckPermListener mListener;
    private int mDeniedTip;

    /**
     * If any permission is not granted, all of mPerms are requested again; an empty mPerms counts
     * as granted and runs the listener at once.
     */
    public void checkPermission(CheckPermListener listener, int resString, String... mPerms) {
        boolean granted = true;
        for (String perm : mPerms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            if (listener != null) listener.hasPermission();
            return;
        }
        mListener = listener;
        mDeniedTip = resString;
        ActivityCompat.requestPermissions(this, mPerms, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) return;
        // The listener is cleared before looking at the results, so each request runs its action
        // at most once, even if it is denied.
        CheckPermListener listener = mListener;
        mListener = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // A zero resource id means no toast is shown.
                if (mDeniedTip != 0) Toast.makeText(this, mDeniedTip, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // An empty result array (an interrupted request) runs neither the listener nor the toast.
        if (listener != null && grantResults.length > 0) listener.hasPermission();
    }
}
