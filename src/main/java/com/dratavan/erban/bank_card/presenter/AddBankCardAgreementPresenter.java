package com.dratavan.erban.bank_card.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.pay.model.UnionPayModel;
import com.dratavan.xchat_android_core.pay.view.IAddBankCardAgreementView;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * Adding a card needs a real name, a bound phone and a payment password, checked in that order;
 * the first one missing sends the user to where it is set. With all three the password is asked
 * for and checked before the bind page opens.
 */
public class AddBankCardAgreementPresenter extends BaseMvpPresenter<IAddBankCardAgreementView> {

    public void checkCondition() {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) {
            getMvpView().displayError("用户信息过期，请重新登录");
        } else if (!userInfo.isCertified()) {
            getMvpView().goToRealNamePage();
        } else if (!userInfo.isBindPhone()) {
            getMvpView().goToBindPhoneActivity();
        } else if (!userInfo.isBindPaymentPwd()) {
            getMvpView().goToSetPasswordActivity();
        } else {
            getMvpView().openPaymentPasswordPage();
        }
    }

    public void checkPaymentPassword(String password) {
        UnionPayModel.getInstance().checkPaymentPassword(password).compose(bindToLifecycle()).subscribe((s, e) -> {
            if (getMvpView() == null) {
                return;
            }
            if (e != null) {
                getMvpView().displayError(e.getMessage());
            } else {
                getMvpView().goToAddBankCardPage();
            }
        });
    }
}
