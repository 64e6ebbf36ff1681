/*
 * Holds the server's answer to a web-pay order request: code and message report its status, and
 * data holds the page url together with the charge record id. Callers go through getData() to
 * reach both values, and data stays null when nothing fills it, so check it first.
 */
package com.dratavan.xchat_android_core.pay.bean;

/** The web-pay order: the page to open and the charge record it pays. */
public class AliPayUrlBean {
    private int code;
    private String message;
    private DataBean data;

    public static class DataBean {
        private String url;
        private String chargeRecordId;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getChargeRecordId() {
            return chargeRecordId;
        }

        public void setChargeRecordId(String chargeRecordId) {
            this.chargeRecordId = chargeRecordId;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
