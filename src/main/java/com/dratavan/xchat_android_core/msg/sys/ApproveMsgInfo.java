package com.dratavan.xchat_android_core.msg.sys;

/**
 * The answer to agreeing or rejecting a system notice: status 2 agreed, 3 rejected, 4 expired.
 */
public class ApproveMsgInfo {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
