package com.dratavan.xchat_android_core.pay.view;

import com.dratavan.xchat_android_core.pay.bean.BankCardListResp;
import com.dratavan.xchat_android_library.base.IBaseView;

/** The card list and the bind form share one presenter; each screen takes the answers it needs. */
public interface IBankCardView extends IBaseView {

    void onError(int errCode, String errMsg);

    default void onSetDefaultSuccess(int defaultIndex) {
    }

    default void onGetBankCardSuccess(BankCardListResp bankCardListResp) {
    }

    default void onBindBankCardSuccess() {
    }

    default void onGetSmsCodeSuccess() {
    }
}
