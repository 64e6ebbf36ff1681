/*
 * Holds the order number of a fast-pay order. UnionPayModel stores one of these, and
 * unionPayResult looks up a result by such a number.
 */
package com.dratavan.xchat_android_core.pay.bean;

public class UnionPayOrder {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
