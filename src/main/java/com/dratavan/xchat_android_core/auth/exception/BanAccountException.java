package com.dratavan.xchat_android_core.auth.exception;

/** Login refused: the account is banned; the message is the reason, date the ban's end (ms). */
public class BanAccountException extends Exception {

    private final long date;

    public BanAccountException(String reason, long date) {
        super(reason);
        this.date = date;
    }

    public long getDate() {
        return date;
    }
}
