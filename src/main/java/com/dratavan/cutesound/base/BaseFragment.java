package com.dratavan.cutesound.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's fragments. The content is the layout of getRootLayoutId() (by default the
 * @BindLayout of the class); once it is made, onFindViews, onSetListener and initiate run in that
 * order. Offers dialogs, toasts, the loading / no-data overlay and lifecycle-bound streams.
 */
public class BaseFragment extends RxFragment implements View.OnClickListener {

    protected View mView;
    protected Context mContext;
    protected CompositeDisposable mCompositeDisposable;
    private ConfirmDialog mDialogManager;
    private StatusLayer mStatusLayer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeDisposable = new CompositeDisposable();
        onInitArguments(getArguments());
    }

    protected void onInitArguments(Bundle bundle) {
    }

    public int getRootLayoutId() {
        BindLayout bindLayout = getClass().getAnnotation(BindLayout.class);
        return bindLayout == null ? 0 : bindLayout.value();
    }

    /**
     * Makes the content view; the binding fragments inflate it through data binding.
     */
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(getRootLayoutId(), container, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = onCreateContentView(inflater, container);
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(mView);
        mStatusLayer = new StatusLayer(frame, this::onReloadData);
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields marked @BindView are filled from the content view by their _ViewBinding.
        ButterKnife.bind(this, mView);
        onFindViews();
        onSetListener();
        initiate();
    }

    public void onFindViews() {
    }

    public void onSetListener() {
    }

    public void initiate() {
    }

    /**
     * Called when the user taps the network-error overlay.
     */
    @Override
    public void onClick(View v) {
    }

    public void onReloadData() {
    }

    /** The hosting activity's new intent. */
    public void onNewIntent(Intent intent) {
    }

    /** The hosting activity's key press; true when the fragment handled it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public ConfirmDialog getDialogManager() {
        if (mDialogManager == null) {
            mDialogManager = new ConfirmDialog(getActivity());
        }
        return mDialogManager;
    }

    public void toast(String message) {
        if (mContext != null) {
            Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(int resId) {
        if (mContext != null) {
            toast(mContext.getString(resId));
        }
    }

    public void showLoading() {
        if (mStatusLayer != null) mStatusLayer.showLoading();
    }

    public void showNoData() {
        showNoData(null);
    }

    public void showNoData(CharSequence message) {
        if (mStatusLayer != null) mStatusLayer.showNoData(message);
    }

    public void showNetworkErr() {
        if (mStatusLayer != null) mStatusLayer.showNetworkErr();
    }

    public void hideStatus() {
        if (mStatusLayer != null) mStatusLayer.hide();
    }

    /**
     * A centred text for a list's empty view.
     */
    public View getEmptyView(ViewGroup parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(TextUtils.isEmpty(text) ? StatusLayer.NO_DATA : text);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onDestroy() {
        if (mDialogManager != null) {
            mDialogManager.dismissDialog();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }
}
