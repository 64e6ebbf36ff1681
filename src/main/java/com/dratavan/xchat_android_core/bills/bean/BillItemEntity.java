package com.dratavan.xchat_android_core.bills.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a bill list: type 1 is a day header (time), type 2 a record, holding the one record
 * bean its list shows.
 */
public class BillItemEntity implements MultiItemEntity {
    public static final int ITEM_DATE = 1;
    public static final int ITEM_NORMAL = 2;

    private final int itemType;
    public String time;
    public RedBagInfo mRedBagInfo;
    public ExpendInfo mChargeExpendInfo;
    public IncomeInfo mChatInComeInfo;
    public IncomeInfo mWithdrawInfo;

    public BillItemEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
