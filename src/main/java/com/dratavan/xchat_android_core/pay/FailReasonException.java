package com.dratavan.xchat_android_core.pay;

/** A failed answer, with the server's message and code. */
public class FailReasonException extends Exception {
    private final int code;

    public FailReasonException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
