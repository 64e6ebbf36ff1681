package com.dratavan.cutesound.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A binding activity with a view model, created by creatModel() before init() runs.
 */
public abstract class BaseVmActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseBindingActivity<B> {

    private VM mViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mViewModel = creatModel();
        if (mViewModel != null) {
            mViewModel.onCreat();
        }
        super.onCreate(savedInstanceState);
    }

    protected abstract VM creatModel();

    /**
     * Also gives the layout its view model (variable 66).
     */
    @Override
    protected void onBindingCreated(B binding) {
        super.onBindingCreated(binding);
        binding.setVariable(66, mViewModel);
    }

    public VM getViewModel() {
        return mViewModel;
    }

    @Override
    protected void onDestroy() {
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
        super.onDestroy();
    }
}
