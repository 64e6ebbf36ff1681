/*
 * Payload of getWithdrawBills, the diamond-withdrawal request.
 */
package com.dratavan.xchat_android_core.bills.bean;

import java.util.List;
import java.util.Map;

/** Withdraw or income records keyed by day. */
public class IncomeListInfo {
    /**
     * Same shape as the other bill lists: a list of maps, each mapping a day key to that day's
     * records.
     */
    private List<Map<String, List<IncomeInfo>>> billList;

    public List<Map<String, List<IncomeInfo>>> getBillList() {
        return billList;
    }

    public void setBillList(List<Map<String, List<IncomeInfo>>> billList) {
        this.billList = billList;
    }
}
