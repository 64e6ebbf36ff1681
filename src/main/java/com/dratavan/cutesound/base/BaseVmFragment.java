package com.dratavan.cutesound.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A binding fragment with a view model, created by creatModel() when the fragment is created.
 */
public abstract class BaseVmFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseBindingFragment<B> {

    private VM mViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = creatModel();
        if (mViewModel != null) {
            mViewModel.onCreat();
        }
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
    public void onDestroy() {
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
        super.onDestroy();
    }
}
