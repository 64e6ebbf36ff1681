/*
 * Callbacks the agreement screen implements: one shows an error text, and each of the others moves
 * to a different page.
 */
package com.dratavan.xchat_android_core.pay.view;

import com.dratavan.xchat_android_library.base.IBaseView;

public interface IAddBankCardAgreementView extends IBaseView {

    void displayError(String msg);

    void goToRealNamePage();

    void openPaymentPasswordPage();

    void goToSetPasswordActivity();

    void goToBindPhoneActivity();

    void goToAddBankCardPage();
}
