package com.dratavan.cutesound.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.xchat_android_library.annotation.BindLayout;

/**
 * An activity whose content is the data-binding layout named by its @BindLayout. The activity is
 * the layout's click listener (binding variable 11); taps arrive in onClick.
 */
public abstract class BaseBindingActivity<B extends ViewDataBinding> extends BaseActivity implements View.OnClickListener {

    protected B mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BindLayout bindLayout = getClass().getAnnotation(BindLayout.class);
        if (bindLayout == null) {
            throw new IllegalStateException(getClass().getName() + " has no @BindLayout");
        }
        mBinding = DataBindingUtil.setContentView(this, bindLayout.value());
        onBindingCreated(mBinding);
        init();
    }

    /**
     * Sets the layout's variables before init(): the click listener (11).
     */
    protected void onBindingCreated(B binding) {
        binding.setVariable(11, this);
    }

    protected abstract void init();

    @Override
    public void onClick(View v) {
    }

    /**
     * Opens another screen of the app.
     */
    public void start(Class<?> activity) {
        startActivity(new android.content.Intent(this, activity));
    }

    public B getBinding() {
        return mBinding;
    }
}
