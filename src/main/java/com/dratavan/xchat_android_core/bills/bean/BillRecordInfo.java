package com.dratavan.xchat_android_core.bills.bean;

import java.util.List;
import java.util.Map;

/** Bills grouped by day key; totalRmb is the settled total of a black-bean listing. */
public class BillRecordInfo {
    private double totalRmb;
    private List<Map<String, BillItemInfo>> billList;

    public double getTotalRmb() {
        return totalRmb;
    }

    public void setTotalRmb(double totalRmb) {
        this.totalRmb = totalRmb;
    }

    public List<Map<String, BillItemInfo>> getBillList() {
        return billList;
    }

    public void setBillList(List<Map<String, BillItemInfo>> billList) {
        this.billList = billList;
    }
}
