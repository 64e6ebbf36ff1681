package com.dratavan.cutesound.ui.pay.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_library.base.IBaseView;

/** Presenter of the screens that show the wallet. */
public class PayPresenter<V extends IBaseView> extends BaseMvpPresenter<V> {

    protected PayModel payModel = PayModel.get();
}
