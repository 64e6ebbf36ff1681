package com.dratavan.xchat_android_core.utils.net;

/** No saved session: the user has to log in. */
public class NeedLoginExeption extends Exception {

    public NeedLoginExeption() {
        super("请先登录");
    }

    public NeedLoginExeption(String message) {
        super(message);
    }
}
