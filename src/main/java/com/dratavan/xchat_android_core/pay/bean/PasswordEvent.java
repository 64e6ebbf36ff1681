package com.dratavan.xchat_android_core.pay.bean;

/** Posted when the payment password has been entered. */
public class PasswordEvent {
    private final String password;

    public PasswordEvent(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
