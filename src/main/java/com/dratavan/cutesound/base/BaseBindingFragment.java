package com.dratavan.cutesound.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose content is the data-binding layout of getRootLayoutId() (its @BindLayout).
 */
public class BaseBindingFragment<B extends ViewDataBinding> extends BaseFragment {

    protected B mBinding;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        mBinding = DataBindingUtil.inflate(inflater, getRootLayoutId(), container, false);
        return mBinding.getRoot();
    }

    public B getBinding() {
        return mBinding;
    }
}
