package com.dratavan.xchat_android_core.withdraw;

/** Withdrawals; the tax text comes with /client/init. */
public class WithdrawModel {

    private static final WithdrawModel INSTANCE = new WithdrawModel();

    private String taxInfo;

    public static WithdrawModel get() {
        return INSTANCE;
    }

    public void setTaxInfo(String taxInfo) {
        this.taxInfo = taxInfo;
    }
}
