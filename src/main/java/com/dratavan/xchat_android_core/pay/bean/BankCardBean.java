/*
 * Holds one bound bank card. isDefaultPaymentCard turns the integer flag into a boolean, so
 * callers need not compare defaultFlag themselves.
 */
package com.dratavan.xchat_android_core.pay.bean;

/** A bound bank card; defaultFlag 1 marks the default payment card. */
public class BankCardBean {
    /**
     * recordId is a boxed Long, so unlike the primitive fields it can be null.
     */
    private Long recordId;
    private String bankName;
    private String cardNo;
    private int defaultFlag;

    /**
     * Only the exact value 1 counts; 0, 2 or any other value returns false.
     */
    public boolean isDefaultPaymentCard() {
        return defaultFlag == 1;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
