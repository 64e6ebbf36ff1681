/*
 * Fills each charge-product row from a ChargeBean: the gold amount as plain text, the money
 * through the charge_money format string, and the row's selected state from isSelected.
 */
package com.dratavan.cutesound.ui.pay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;

/** The charge products: gold bought and price, the selected one marked. */
public class MyWalletAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {

    public MyWalletAdapter() {
        super(R.layout.item_charge_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean item) {
        helper.setText(R.id.tv_gold_num, String.valueOf(item.goldNum))
                .setText(R.id.tv_money, mContext.getString(R.string.charge_money, item.money));
        // Selection is read from the bean, so marking another product means changing the beans'
        // flags and refreshing the list.
        helper.itemView.setSelected(item.isSelected);
    }
}
