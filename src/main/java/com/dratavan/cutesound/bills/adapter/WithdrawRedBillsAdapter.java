/*
 * Renders red-packet withdraw rows from mRedBagInfo, showing the packet amount as "提现N玩币" and the
 * formatted creation time. The constructor passes null data and can only be called from this
 * package or a subclass.
 */
package com.dratavan.cutesound.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.RedBagInfo;
import com.dratavan.xchat_android_library.utils.TimeUtils;

public class WithdrawRedBillsAdapter extends BillBaseAdapter {

    protected WithdrawRedBillsAdapter() {
        super(null);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        RedBagInfo withdrawInfo = item.mRedBagInfo;
        if (withdrawInfo == null) {
            // A row with no red-packet info returns early, so this method sets none of its fields.
            return;
        }

        helper.setText(R.id.tv_diamondNum, "提现" + withdrawInfo.getPacketNum() + "玩币")
                .setText(R.id.tv_date, TimeUtils.formatDateTime(withdrawInfo.getCreateTime()));
    }
}
