package com.dratavan.cutesound.base;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * View model of a BaseVmActivity or BaseVmFragment. Streams bound with bindToLifecycle end when
 * its screen is destroyed.
 */
public class BaseViewModel {

    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();

    /**
     * Called by the screen once the view model is created.
     */
    protected void onCreat() {
    }

    /**
     * Called by the screen when it is destroyed.
     */
    protected void onDestroy() {
        destroyed.onNext(true);
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindUntilEvent(destroyed, true);
    }
}
