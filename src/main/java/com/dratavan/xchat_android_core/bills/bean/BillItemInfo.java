/*
 * Mutable bean holding one day's BillInfo rows with their total, stored as a value under a day key
 * in BillRecordInfo.
 */
package com.dratavan.xchat_android_core.bills.bean;

import java.util.List;

/** One day's bills and that day's total. */
public class BillItemInfo {
    /**
     * Taken as given and not recomputed here from billSearchVos.
     */
    private double totalBill;
    private List<BillInfo> billSearchVos;

    public double getTotalBill() {
        return totalBill;
    }

    public void setTotalBill(double totalBill) {
        this.totalBill = totalBill;
    }

    public List<BillInfo> getBillSearchVos() {
        return billSearchVos;
    }

    public void setBillSearchVos(List<BillInfo> billSearchVos) {
        this.billSearchVos = billSearchVos;
    }
}
