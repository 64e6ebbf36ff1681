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
public class BaseBindingFragment<B extends ViewDataBinding> extends BaseFragment implements View.OnClickListener {

    protected B mBinding;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        mBinding = DataBindingUtil.inflate(inflater, getRootLayoutId(), container, false);
        onBindingCreated(mBinding);
        return mBinding.getRoot();
    }

    /**
     * Sets the layout's variables: the fragment as click listener (11).
     */
    protected void onBindingCreated(B binding) {
        binding.setVariable(11, this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Opens another screen of the app.
     */
    public void start(Class<?> activity) {
        startActivity(new android.content.Intent(getActivity(), activity));
    }

    public B getBinding() {
        return mBinding;
    }
}
