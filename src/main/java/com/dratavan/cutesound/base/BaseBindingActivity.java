package com.dratavan.cutesound.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dratavan.xchat_android_library.annotation.BindLayout;

/**
 * An activity whose content is the data-binding layout named by its @BindLayout.
 */
public abstract class BaseBindingActivity<B extends ViewDataBinding> extends BaseActivity {

    protected B mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BindLayout bindLayout = getClass().getAnnotation(BindLayout.class);
        if (bindLayout == null) {
            throw new IllegalStateException(getClass().getName() + " has no @BindLayout");
        }
        mBinding = DataBindingUtil.setContentView(this, bindLayout.value());
        init();
    }

    protected abstract void init();

    public B getBinding() {
        return mBinding;
    }
}
