/*
 * Renders charge bill rows from mChargeExpendInfo: the gold amount recharged, the display string
 * and the formatted record time.
 */
package com.dratavan.cutesound.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.ExpendInfo;
import com.dratavan.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class ChargeBillsAdapter extends BillBaseAdapter {

    public ChargeBillsAdapter(List<BillItemEntity> data) {
        super(data);
        // Rows of type 2 use the charge item layout.
        addItemType(2, R.layout.list_charge_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo expendInfo = item.mChargeExpendInfo;
        // A row with no charge info returns early, so this method sets none of its fields.
        if (expendInfo == null) {
            return;
        }

        helper.setText(R.id.tv_gold, "充值" + expendInfo.getGoldNum() + "玩币")
                .setText(R.id.tv_money, expendInfo.getShowStr())
                .setText(R.id.tv_charge_time, TimeUtils.formatDateTime(expendInfo.getRecordTime()));
    }
}
