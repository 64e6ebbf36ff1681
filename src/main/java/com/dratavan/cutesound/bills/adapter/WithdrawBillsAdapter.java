/*
 * Renders withdraw rows from mWithdrawInfo with the withdraw item layout, showing the formatted
 * record time, the 玩钻 amount withdrawn and the money received.
 */
package com.dratavan.cutesound.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class WithdrawBillsAdapter extends BillBaseAdapter {

    public WithdrawBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(2, R.layout.list_withdraw_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo withdrawInfo = item.mWithdrawInfo;
        if (withdrawInfo == null) {
            return;
        }

        // For example, amount 100 and money 10 show "提现100玩钻" and "+10元".
        helper.setText(R.id.tv_date, TimeUtils.formatDateTime(withdrawInfo.getRecordTime()))
                .setText(R.id.tv_diamondNum, "提现" + withdrawInfo.getAmount() + "玩钻")
                .setText(R.id.tv_money, "+" + withdrawInfo.getMoney() + "元");
    }
}
