package com.dratavan.xchat_android_core.bills.bean;

/** One row of a bill list, with its day key and that day's total. */
public class BillRecordItemInfo {
    private BillInfo billInfo;
    private double totalBill;
    private String time;

    public BillInfo getBillInfo() {
        return billInfo;
    }

    public void setBillInfo(BillInfo billInfo) {
        this.billInfo = billInfo;
    }

    public double getTotalBill() {
        return totalBill;
    }

    public void setTotalBill(double totalBill) {
        this.totalBill = totalBill;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
