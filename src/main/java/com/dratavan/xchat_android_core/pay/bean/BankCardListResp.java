/*
 * Holds the bank card list reply: the cards already bound and maxBindNum sent alongside them. list
 * stays null when nothing fills it.
 */
package com.dratavan.xchat_android_core.pay.bean;

import java.util.List;

public class BankCardListResp {
    private int maxBindNum;
    private List<BankCardBean> list;

    public int getMaxBindNum() {
        return maxBindNum;
    }

    public void setMaxBindNum(int maxBindNum) {
        this.maxBindNum = maxBindNum;
    }

    public List<BankCardBean> getList() {
        return list;
    }

    public void setList(List<BankCardBean> list) {
        this.list = list;
    }
}
