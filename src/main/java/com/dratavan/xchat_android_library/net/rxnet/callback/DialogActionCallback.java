package com.dratavan.xchat_android_library.net.rxnet.callback;

/** Result of an asynchronous action: its value, or a code and message when it failed. */
public interface DialogActionCallback<T> {
    void onSuccess(T t);

    void onFail(int code, String message);
}
