package com.dratavan.cutesound.utils.rx;

import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.functions.Consumer;

/** Error step of a request: shows the failure's message when asked to. */
public class ResultFunction<T> implements Consumer<Throwable> {
    private final boolean showToast;

    public ResultFunction() {
        this(false);
    }

    public ResultFunction(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void accept(Throwable throwable) {
        if (showToast) {
            ToastUtils.show(throwable.getMessage());
        }
    }
}
