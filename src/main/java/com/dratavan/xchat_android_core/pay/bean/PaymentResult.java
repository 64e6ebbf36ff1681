/*
 * Carries a payment outcome code and message as a Parcelable, so it can cross Activity boundaries.
 * Both fields are Strings and are written and read in the same order.
 */
package com.dratavan.xchat_android_core.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** What PaymentActivity hands back under "key_pay_result". */
public class PaymentResult implements Parcelable {
    private String code;
    private String msg;

    public PaymentResult(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Reads code and then msg. This order must match writeToParcel, or the two values come out
     * swapped.
     */
    protected PaymentResult(Parcel in) {
        code = in.readString();
        msg = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android rebuilds the object through this field, so it must stay public static final and be
     * named exactly CREATOR.
     */
    public static final Creator<PaymentResult> CREATOR = new Creator<PaymentResult>() {
        @Override
        public PaymentResult createFromParcel(Parcel in) {
            return new PaymentResult(in);
        }

        @Override
        public PaymentResult[] newArray(int size) {
            return new PaymentResult[size];
        }
    };
}
