package com.dratavan.xchat_android_core.utils.net;

import android.util.Log;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/** A SingleObserver that only needs onSuccess; an error is logged. */
public abstract class BeanObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("BeanObserver", String.valueOf(e.getMessage()));
        onErrorMsg(e.getMessage());
    }

    /** The failure's message, for observers that show it. */
    public void onErrorMsg(String msg) {
    }
}
