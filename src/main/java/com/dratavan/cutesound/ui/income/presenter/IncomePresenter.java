/*
 * Backs the income screen's view with three independent server checks: the wallet balance, whether
 * the current uid has a bound phone, and whether cash withdrawal is allowed. Each call subscribes
 * on its own and reports back through an `IIncomeView` callback. `payModel` and `bindToLifecycle`
 * come from `PayPresenter`, so results stop reaching the view once its lifecycle ends.
 * `handleClick` just forwards a view id back to the view.
 */
package com.dratavan.cutesound.ui.income.presenter;

import android.annotation.SuppressLint;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dratavan.cutesound.ui.home.me.model.UserMvpModel;
import com.dratavan.cutesound.ui.income.view.IIncomeView;
import com.dratavan.cutesound.ui.pay.presenter.PayPresenter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * <p> 获取用户收益 信息 </p>
 */

public class IncomePresenter extends PayPresenter<IIncomeView> {
    private UserMvpModel userMvpModel = new UserMvpModel();

    @SuppressLint("CheckResult")
    public void loadWalletInfo() {
        // Fetched on an io thread and delivered on the main thread, because the result touches the
        // view. A non-null wallet fills the balance; otherwise the view gets the request-error
        // message.
        payModel.getMyLocalWalletInfo()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(walletInfo -> {
                    if (walletInfo != null) {
                        getMvpView().setupUserWalletBalance(walletInfo);
                    } else {
                        getMvpView().getUserWalletInfoFail("请求错误");
                    }
                });

    }

    public void handleClick(int Id) {
        getMvpView().handleClick(Id);
    }

    @SuppressLint("CheckResult")
    public void hasBindPhone() {
        // A failed `ServiceResult` is turned into an error carrying the server message inside
        // `flatMap`. The error then takes two routes: `doOnError` tells the view the check failed,
        // and the subscriber's error consumer only logs it. A success reaches the subscriber as
        // the fixed success string and triggers `hasBindPhone` on the view.
        userMvpModel.getUserService().isBindPhone(String.valueOf(AuthModel.get().getCurrentUid()))
                .compose(RxHelper.handleSchedulers())
                .flatMap((Function<ServiceResult, SingleSource<String>>) serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just("请求成功");
                    } else {
                        return Single.error(new Throwable(serviceResult.getMessage()));
                    }
                })
                .compose(bindToLifecycle())
                .doOnError(throwable -> getMvpView().hasBindPhoneFail("请求错误"))
                .subscribe(s -> {
                    LogUtil.e("hasBindPhone");
                    if (s != null) {
                        getMvpView().hasBindPhone();
                    } else {
                        getMvpView().hasBindPhoneFail("请求错误");
                    }
                }, throwable -> LogUtil.e("hasBindPhone error: " + throwable.getMessage()));
    }

    public void getCashWhite() {
        // Only a true answer reaches the view. A false result makes no call, so the view keeps
        // whatever withdrawal state it already shows.
        payModel.getCashWhite()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        getMvpView().setWithdrawal(aBoolean);
                    }
                });
    }
}
