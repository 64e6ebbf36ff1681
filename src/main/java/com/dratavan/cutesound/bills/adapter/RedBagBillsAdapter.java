/*
 * Renders red-packet rows from mRedBagInfo using the charge item layout. Its three text views hold
 * the type string, the packet amount as "+N元" and the formatted creation time.
 */
package com.dratavan.cutesound.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.RedBagInfo;
import com.dratavan.xchat_android_library.utils.TimeUtils;

import java.util.List;

/**
 * <p> 红包 </p>
 *
 */
public class RedBagBillsAdapter extends BillBaseAdapter {

    public RedBagBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(2, R.layout.list_charge_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        RedBagInfo bagInfo = item.mRedBagInfo;
        // A row with no red-packet info returns early, so this method sets none of its fields.
        if (bagInfo == null) {
            return;
        }

        // The packet amount is shown as "+" + packetNum + "元"; for example, 5 shows "+5元".
        helper.setText(R.id.tv_gold, bagInfo.getTypeStr())
                .setText(R.id.tv_money, "+" + bagInfo.getPacketNum() + "元")
                .setText(R.id.tv_charge_time, TimeUtils.formatDateTime(bagInfo.getCreateTime()));
    }
}
