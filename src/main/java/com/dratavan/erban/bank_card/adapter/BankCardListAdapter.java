package com.dratavan.erban.bank_card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fangpao.youni.R;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;

/**
 * Bank cards: bank name, card number and the default mark. In action mode 1 (the card list) each
 * card not yet default offers "set default"; mode 0 only shows the cards.
 */
public class BankCardListAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {

    private int actionMode;

    public BankCardListAdapter() {
        super(R.layout.item_bank_card);
    }

    public void setActionMode(int actionMode) {
        this.actionMode = actionMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean item) {
        helper.setText(R.id.tv_bank_name, item.getBankName())
                .setText(R.id.tv_bank_card_number, item.getCardNo())
                .setText(R.id.tv_bank_card_set_default, item.isDefaultPaymentCard()
                        ? R.string.text_default_bank_card : R.string.text_set_default_bank_card)
                .setVisible(R.id.tv_bank_card_set_default, actionMode == 1 || item.isDefaultPaymentCard())
                .addOnClickListener(R.id.tv_bank_card_set_default);
    }
}
