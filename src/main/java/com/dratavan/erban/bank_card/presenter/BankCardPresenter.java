/*
 * Presenter for the bank-card screens: each method sends one UnionPayModel request bound to the
 * presenter's lifecycle and reports a success to the matching view callback. Every failure goes
 * through onError, and all callbacks are skipped once the view is gone.
 */
package com.dratavan.erban.bank_card.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.pay.model.UnionPayModel;
import com.dratavan.xchat_android_core.pay.view.IBankCardView;
import com.dratavan.xchat_android_core.utils.net.ServerException;

public class BankCardPresenter extends BaseMvpPresenter<IBankCardView> {

    private final UnionPayModel model = UnionPayModel.getInstance();

    public void getBankCardList() {
        model.getBankCardList().compose(bindToLifecycle()).subscribe((resp, e) -> {
            if (e != null) {
                onError(e);
            } else if (getMvpView() != null) {
                getMvpView().onGetBankCardSuccess(resp);
            }
        });
    }

    /**
     * position is not sent to the server; it comes back in onSetDefaultSuccess so the view can
     * update that row.
     */
    public void setDefaultBankCard(String recordId, int position) {
        model.setDefaultBankCard(recordId).compose(bindToLifecycle()).subscribe((s, e) -> {
            if (e != null) {
                onError(e);
            } else if (getMvpView() != null) {
                getMvpView().onSetDefaultSuccess(position);
            }
        });
    }

    public void getSmsCode(String cardNo, String mobile) {
        model.getBindSmsCode(cardNo, mobile).compose(bindToLifecycle()).subscribe((s, e) -> {
            if (e != null) {
                onError(e);
            } else if (getMvpView() != null) {
                getMvpView().onGetSmsCodeSuccess();
            }
        });
    }

    public void bindBankCard(String cardNo, String mobile, String smsCode) {
        model.bindBankCard(cardNo, mobile, smsCode).compose(bindToLifecycle()).subscribe((s, e) -> {
            if (e != null) {
                onError(e);
            } else if (getMvpView() != null) {
                getMvpView().onBindBankCardSuccess();
            }
        });
    }

    /**
     * A ServerException passes the server's code; any other failure reports -1 with its message.
     */
    private void onError(Throwable e) {
        if (getMvpView() != null) {
            getMvpView().onError(e instanceof ServerException ? ((ServerException) e).getCode() : -1, e.getMessage());
        }
    }
}
