/*
 * Payload of the charge-bill request made by getChargeBills.
 */
package com.dratavan.xchat_android_core.bills.bean;

import java.util.List;
import java.util.Map;

/** Charge records keyed by day. */
public class ExpendListInfo {
    /**
     * A list of maps rather than a single map, so several day keys can arrive as separate
     * elements. It stays null if never set.
     */
    private List<Map<String, List<ExpendInfo>>> billList;

    public List<Map<String, List<ExpendInfo>>> getBillList() {
        return billList;
    }

    public void setBillList(List<Map<String, List<ExpendInfo>>> billList) {
        this.billList = billList;
    }
}
