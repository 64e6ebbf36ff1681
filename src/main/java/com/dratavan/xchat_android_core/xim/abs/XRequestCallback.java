package com.dratavan.xchat_android_core.xim.abs;

/**
 * All three callbacks default to no-ops, so implementers override only what they need.
 */
public interface XRequestCallback<T> {

    /**
     * 执行成功
     *
     * @param result 执行结果
     */
    default void onSuccess(T result) {
    }

    /**
     * 执行失败
     *
     * @param code 失败状态码
     */
    default void onFailed(int code) {
    }

    /**
     * 执行异常
     *
     * @param exception 执行异常
     */
    default void onException(Throwable exception) {
    }
}
