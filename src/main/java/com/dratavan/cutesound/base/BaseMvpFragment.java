/*
 * Gives a fragment the presenter whose class its @BindPresenter names, attached to the fragment as
 * its view for the fragment's lifetime and destroyed in onDestroy.
 */
package com.dratavan.cutesound.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dratavan.xchat_android_library.base.IBaseView;

/**
 * A fragment with the presenter named by its @BindPresenter, attached to it from onCreate to
 * onDestroy.
 */
public class BaseMvpFragment<V extends IBaseView, P extends BaseMvpPresenter<V>> extends BaseFragment {

    private P mMvpPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is made before super.onCreate, because BaseFragment.onCreate calls
        // onInitArguments, which may already use getMvpPresenter().
        mMvpPresenter = PresenterFactory.create(getClass());
        mMvpPresenter.attachMvpView((V) this);
        super.onCreate(savedInstanceState);
    }

    public P getMvpPresenter() {
        return mMvpPresenter;
    }

    @Override
    public void onDestroy() {
        if (mMvpPresenter != null) {
            mMvpPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }
}
