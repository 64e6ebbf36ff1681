package com.dratavan.xchat_android_core.utils.net;

/** A failed backend answer: its message and code. */
public class ServerException extends Exception {

    public final int code;

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
