/*
 * Inflates the data-bound layout named by the subclass's BindLayout annotation when the dialog is
 * created, keeps its binding in mBinding, and then calls init so the subclass can fill it in.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_library.annotation.BindLayout;

/**
 * A dialog whose content is the data-bound layout named by its class's {@link BindLayout}; a
 * subclass fills it in {@link #init()}.
 */
public abstract class BaseBindingDialog<T extends ViewDataBinding> extends Dialog {
    protected T mBinding;

    public BaseBindingDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass must carry BindLayout, because getAnnotation returns null for a class
        // without it and the next line would then fail.
        BindLayout bindLayout = getClass().getAnnotation(BindLayout.class);
        // The view is inflated with no parent and is not attached here, because setContentView
        // attaches its root.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), bindLayout.value(), null, false);
        setContentView(mBinding.getRoot());
        // init runs only after mBinding is set and shown, so subclasses can use the binding right
        // away.
        init();
    }

    protected abstract void init();

    public void openDialog() {
        show();
    }

    public void closeDialog() {
        dismiss();
    }
}
