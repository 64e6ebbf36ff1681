/*
 * Gives an activity the presenter whose class its @BindPresenter names. onCreate has
 * PresenterFactory create it after the base setup and attaches the activity as its view. onDestroy
 * signals the presenter's destroy before the base teardown.
 */
package com.dratavan.cutesound.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dratavan.xchat_android_library.base.IBaseView;

/**
 * An activity with the presenter named by its @BindPresenter, attached to it from onCreate to
 * onDestroy.
 */
public class BaseMvpActivity<V extends IBaseView, P extends BaseMvpPresenter<V>> extends BaseActivity {

    private P mMvpPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMvpPresenter = PresenterFactory.create(getClass());
        // The cast is unchecked, so the activity subclass itself must implement V.
        mMvpPresenter.attachMvpView((V) this);
    }

    public P getMvpPresenter() {
        return mMvpPresenter;
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that threw before the presenter was set.
        if (mMvpPresenter != null) {
            mMvpPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }
}
