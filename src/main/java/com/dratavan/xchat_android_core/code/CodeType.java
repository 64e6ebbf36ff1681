/*
 * Purpose codes passed as the type to CodeModel.sendCode; VOICE also selects kind 2.
 */
package com.dratavan.xchat_android_core.code;

public interface CodeType {
    int REGISTER = 1;
    int LOGIN = 2;
    int RESET_PSW = 3;
    int BIND_PHONE = 4;
    int BIND_ALI = 5;
    int RESET_PAY_PSW = 6;
    int UNBIND_PHONE = 7;
    int LOG_OUT=9;
    int VOICE=21;
}
