/*
 * Holds the server's answer to a mini-program order request. It has the same code, message and
 * data shape as the web-pay answer. The url string in data can be parsed into UrlBean, which keeps
 * only original_id from that JSON.
 */
package com.dratavan.xchat_android_core.pay.bean;

/** The mini-program order; its url is itself JSON naming the mini program. */
public class MiniWxUrlBean {
    private int code;
    private String message;
    private DataBean data;

    public static class DataBean {
        private String url;
        private String chargeRecordId;

        /**
         * UrlBean is not a field of DataBean, so a caller must parse getUrl() into it as a
         * separate step to read original_id.
         */
        public static class UrlBean {
            /**
             * The underscore name matches the JSON key directly, and renaming the field would stop
             * it from being filled.
             */
            private String original_id;

            public String getOriginal_id() {
                return original_id;
            }

            public void setOriginal_id(String original_id) {
                this.original_id = original_id;
            }
        }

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
