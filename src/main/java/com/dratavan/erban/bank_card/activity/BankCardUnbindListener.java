/*
 * Callback for a confirm dialog: on OK it asks the card-list activity to make the given card the
 * default, passing along the card's position in the list.
 */
package com.dratavan.erban.bank_card.activity;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;

/** Confirming makes the card, at its list position, the default card. */
class BankCardUnbindListener implements ConfirmDialog.ConfirmCallback {

    private final BankCardListActivity activity;
    private final BankCardBean bankCardBean;
    private final int position;

    BankCardUnbindListener(BankCardListActivity activity, BankCardBean bankCardBean, int position) {
        this.activity = activity;
        this.bankCardBean = bankCardBean;
        this.position = position;
    }

    @Override
    public void onOk() {
        activity.setDefaultCard(bankCardBean, position);
    }
}
