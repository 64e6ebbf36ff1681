/*
 * Loads the wallet for an IMyWalletView through the inherited payModel and forwards clicks to the
 * view.
 */
package com.dratavan.cutesound.ui.wallet.presenter;

import com.dratavan.cutesound.ui.pay.presenter.PayPresenter;
import com.dratavan.cutesound.ui.wallet.view.IMyWalletView;

public class MyWalletPresenter extends PayPresenter<IMyWalletView> {

    /** Always asks the server, so a return from a payment shows the current balance. */
    public void loadWalletInfo() {
        payModel.getMyRemoteWalletInfo()
                .compose(bindToLifecycle())
                .subscribe((walletInfo, throwable) -> {
                    // The view may detach before the response arrives; the result is then dropped.
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().getUserWalletInfoFail(throwable.getMessage());
                    } else {
                        getMvpView().setupUserWalletBalance(walletInfo);
                    }
                });
    }

    public void handleClick(int id) {
        // Unlike the load callback, this does not check for a detached view.
        getMvpView().handleClickByViewId(id);
    }
}
