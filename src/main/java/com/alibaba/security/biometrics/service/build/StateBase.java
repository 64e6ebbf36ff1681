package com.alibaba.security.biometrics.service.build;

import android.os.Message;

/**
 * A state of the detection machine: entered, left, and asked to handle each message (false: not
 * handled, the initial state handles it).
 */
public class StateBase {
    public void enter() {
    }

    public void exit() {
    }

    public boolean handleMessage(Message msg) {
        return false;
    }
}
