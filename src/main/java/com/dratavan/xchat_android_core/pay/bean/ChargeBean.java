/*
 * One product on the charge list. It is Serializable, so it can travel in an Intent or Bundle. Its
 * fields are public and are also exposed through getters and setters.
 */
package com.dratavan.xchat_android_core.pay.bean;

import java.io.Serializable;

/** One charge product: money in yuan buys goldNum gold. */
public class ChargeBean implements Serializable {
    public long chargeProdId;
    public String prodName;
    /**
     * money is an int, so a price such as 6.5 cannot be held here, while goldNum is a long.
     */
    public int money;
    public long goldNum;
    public boolean isSelected;

    public long getChargeProdId() {
        return chargeProdId;
    }

    public void setChargeProdId(long chargeProdId) {
        this.chargeProdId = chargeProdId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public long getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(long goldNum) {
        this.goldNum = goldNum;
    }

    /**
     * The getter keeps the doubled name isIsSelected for the isSelected field.
     */
    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
