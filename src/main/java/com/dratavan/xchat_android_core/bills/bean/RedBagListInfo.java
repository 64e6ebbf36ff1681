/*
 * Payload of both getRedBagBills and getRedWithdrawBills.
 */
package com.dratavan.xchat_android_core.bills.bean;

import java.util.List;
import java.util.Map;

public class RedBagListInfo {
    /**
     * Null until set. Each element maps day keys to that day's records.
     */
    private List<Map<String, List<RedBagInfo>>> billList;

    public List<Map<String, List<RedBagInfo>>> getBillList() {
        return billList;
    }

    public void setBillList(List<Map<String, List<RedBagInfo>>> billList) {
        this.billList = billList;
    }
}
