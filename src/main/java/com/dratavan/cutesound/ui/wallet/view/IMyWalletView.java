/*
 * Callbacks for the wallet screen: the loaded balance, a load error message, and a click to handle
 * by view id.
 */
package com.dratavan.cutesound.ui.wallet.view;

import android.view.View;

import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_library.base.IBaseView;

public interface IMyWalletView extends IBaseView, View.OnClickListener {

    void setupUserWalletBalance(WalletInfo walletInfo);

    void getUserWalletInfoFail(String errorMsg);

    void handleClickByViewId(int viewId);
}
