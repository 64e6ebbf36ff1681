package com.dratavan.xchat_android_core.base;

/**
 * An error whose message is meant for the user as it is.
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
