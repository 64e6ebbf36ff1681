package com.dratavan.cutesound.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.permission.PermissionActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.utils.activity.ActivityStackManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's activities: title bar, dialogs, toasts, the loading / no-data overlay and
 * lifecycle-bound streams (bindToLifecycle / bindUntilEvent from RxAppCompatActivity).
 */
public class BaseActivity extends PermissionActivity {

    protected TitleBar mTitleBar;
    protected CompositeDisposable mCompositeDisposable;
    private ConfirmDialog mDialogManager;
    private StatusLayer mStatusLayer;
    private boolean mSwipeBackEnable = true;
    protected final String TAG = getClass().getSimpleName();
    protected Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.register(getApplication());
        context = this;
        mCompositeDisposable = new CompositeDisposable();
        setStatusBar();
    }

    /**
     * Styles the status bar; screens with their own bar colours override it.
     */
    protected void setStatusBar() {
    }

    /**
     * Picks up the layout's title bar (id title_bar) as mTitleBar whenever the content is set.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View titleBar = findViewById(R.id.title_bar);
        if (titleBar instanceof TitleBar) {
            mTitleBar = (TitleBar) titleBar;
        }
    }

    /**
     * Whether the screen draws under a translucent status bar.
     */
    protected boolean needSteepStateBar() {
        return true;
    }

    /**
     * Whether the status bar uses dark icons.
     */
    public boolean blackStatusBar() {
        return false;
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    public ConfirmDialog getDialogManager() {
        if (mDialogManager == null) {
            mDialogManager = new ConfirmDialog(this);
        }
        return mDialogManager;
    }

    /** Tells the user that the room they were in was blocked, and why. */
    public void showRoomBlockDialog(String blockInfo) {
        getDialogManager().showOkDialog(TextUtils.isEmpty(blockInfo) ? "该房间已被封禁" : blockInfo, null);
    }

    public boolean isValid() {
        return !isFinishing() && !isDestroyed();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void toast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public void initTitleBar() {
        initTitleBar(null);
    }

    public void initTitleBar(String title) {
        if (mTitleBar != null) {
            if (title != null) {
                mTitleBar.setTitle(title);
            }
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            mTitleBar.setLeftClickListener(v -> onLeftClickListener());
        }
    }

    /**
     * The title bar's back button; goes back unless a screen does more.
     */
    protected void onLeftClickListener() {
        onBackPressed();
    }

    private StatusLayer statusLayer() {
        if (mStatusLayer == null) {
            mStatusLayer = new StatusLayer((ViewGroup) findViewById(android.R.id.content), this::onReloadData);
        }
        return mStatusLayer;
    }

    public void showLoading() {
        statusLayer().showLoading();
    }

    public void showNoData() {
        showNoData(null);
    }

    public void showNoData(CharSequence message) {
        statusLayer().showNoData(message);
    }

    public void showNetworkErr() {
        statusLayer().showNetworkErr();
    }

    public void hideStatus() {
        if (mStatusLayer != null) {
            mStatusLayer.hide();
        }
    }

    /**
     * Called when the user taps the network-error overlay.
     */
    public void onReloadData() {
    }

    @Override
    protected void onDestroy() {
        if (mDialogManager != null) {
            mDialogManager.dismissDialog();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }
}
