/*
 * Renders income rows from mChatInComeInfo. Each row shows both nicknames joined by "&", the
 * formatted time, an amount with its label, and the user and target avatars.
 */
package com.dratavan.cutesound.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_library.utils.TimeUtils;

import java.util.List;

/**
 * <p> 收益信息 </p>
 */
public class ChatBillsAdapter extends BillBaseAdapter {

    public ChatBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(2, R.layout.list_order_bills_item);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo incomeInfo = item.mChatInComeInfo;
        if (incomeInfo == null) {
            return;
        }
        // The same goldNum test picks both the amount text and the label. A nonzero goldNum is
        // shown as is with the expense label. Zero shows "+" and the amount with the income label;
        // for example, goldNum 0 and amount 15 show "+15".
        helper.setVisible(R.id.rly_gold, true)
                .setText(R.id.tv_user_pro, incomeInfo.getTargetNick() + "&" + incomeInfo.getUserNick())
                .setText(R.id.tv_date, TimeUtils.formatDateTime(incomeInfo.getRecordTime()))
                .setText(R.id.tv_gold, incomeInfo.getGoldNum() != 0 ? String.valueOf(incomeInfo.getGoldNum()) : "+" + incomeInfo.getAmount())
                .setText(R.id.tv_bill_type, incomeInfo.getGoldNum() != 0 ? mContext.getString(R.string.gift_expend_gold) : mContext.getString(R.string.gift_income_gold));
        // The user avatar goes into user_avatar and the target avatar into pro_avatar.
        CircleImageView userAvator = helper.getView(R.id.user_avatar);
        CircleImageView proAvator = helper.getView(R.id.pro_avatar);
        ImageLoadUtils.loadAvatar(mContext, incomeInfo.getUserAvatar(), userAvator);
        ImageLoadUtils.loadAvatar(mContext, incomeInfo.getTargetAvatar(), proAvator);
    }
}
