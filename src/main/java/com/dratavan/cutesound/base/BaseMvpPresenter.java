/*
 * Holds a screen's view between attachMvpView and onDestroyPresenter and reports those moments as
 * CREATE and DESTROY on a subject. RxLifecycle transformers built from that subject end a stream
 * when its event arrives.
 */
package com.dratavan.cutesound.base;

import com.dratavan.xchat_android_library.base.IBaseView;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Presenter of an MVP screen: holds its view while the screen lives and ends bound streams when
 * the screen is destroyed.
 */
public class BaseMvpPresenter<V extends IBaseView> {

    /**
     * A BehaviorSubject replays its latest event, so a stream bound after DESTROY ends at once.
     */
    private final BehaviorSubject<PresenterEvent> lifecycle = BehaviorSubject.create();

    private V mMvpView;

    public void attachMvpView(V view) {
        mMvpView = view;
        lifecycle.onNext(PresenterEvent.CREATE);
    }

    public void detachMvpView() {
        mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    public void onDestroyPresenter() {
        // DESTROY is emitted before the view is cleared, so bound streams are ended while
        // getMvpView() is still set.
        lifecycle.onNext(PresenterEvent.DESTROY);
        detachMvpView();
    }

    public <T> LifecycleTransformer<T> bindUntilEvent(PresenterEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    /**
     * Same as bindUntilEvent(PresenterEvent.DESTROY).
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindUntilEvent(lifecycle, PresenterEvent.DESTROY);
    }
}
