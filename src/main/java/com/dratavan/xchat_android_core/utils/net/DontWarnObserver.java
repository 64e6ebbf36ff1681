package com.dratavan.xchat_android_core.utils.net;

import io.reactivex.functions.BiConsumer;

/**
 * A subscriber that takes both outcomes in one callback and never raises an error: override
 * acceptThrowable (result or error) or accept (result or the error's message).
 */
public class DontWarnObserver<T> implements BiConsumer<T, Throwable> {

    @Override
    public void accept(T t, Throwable throwable) {
        acceptThrowable(t, throwable);
        accept(t, throwable == null ? null
                : throwable.getMessage() == null ? RxHelper.DEFAULT_MSG : throwable.getMessage());
    }

    public void acceptThrowable(T t, Throwable error) {
    }

    public void accept(T t, String error) {
    }
}
