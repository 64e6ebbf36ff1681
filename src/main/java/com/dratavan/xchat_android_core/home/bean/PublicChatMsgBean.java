package com.dratavan.xchat_android_core.home.bean;

/**
 * A message of the public chat hall: its type ("TEXT", ...), text, sender and the senders' extension
 * JSON keyed by account.
 */
public class PublicChatMsgBean {

    private String msgType;
    private String attach;
    private String fromAccount;
    private String fromAvator;
    private String fromExt;

    public String getMsgType() {
        return msgType;
    }

    public String getAttach() {
        return attach;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromAvator() {
        return fromAvator;
    }

    public String getFromExt() {
        return fromExt;
    }
}
