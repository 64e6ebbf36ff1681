package com.dratavan.xchat_android_core.utils.net;

import com.dratavan.xchat_android_library.rxbus.RxBus;

import io.reactivex.functions.Consumer;

/** RxHelper's error hook: a request that fails before its result arrives still hides the loading. */
public class ErrorConsumer implements Consumer<Throwable> {

    private final boolean showLoading;

    public ErrorConsumer(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void accept(Throwable throwable) {
        if (showLoading && !(throwable instanceof ServerException)) {
            RxBus.get().post("hide");
        }
    }
}
