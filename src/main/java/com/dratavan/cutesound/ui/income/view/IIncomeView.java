package com.dratavan.cutesound.ui.income.view;

import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_library.base.IBaseView;

/**
 * Screen side of the income page: callbacks for the wallet balance and the phone-binding check,
 * each with a failure form, plus whether withdrawal is offered and clicks by view id.
 */
public interface IIncomeView extends IBaseView {

    void setupUserWalletBalance(WalletInfo walletInfo);

    void getUserWalletInfoFail(String error);

    void handleClick(int id);

    void hasBindPhone();

    void hasBindPhoneFail(String error);

    void setWithdrawal(boolean withdrawal);
}
