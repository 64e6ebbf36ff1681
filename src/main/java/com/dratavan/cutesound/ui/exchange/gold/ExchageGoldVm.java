/*
 * Holds the state of an exchange screen and validates and submits an exchange of one balance for
 * another. The screen writes the entered amount into bean and the chosen mode into type.
 * confirmToExchangeGold checks that amount against the cached wallet, and if it passes, the caller
 * hands the amount to exchangeGold, whose returned wallet replaces walletInfo. The wallet is
 * fetched once on creation and can be refreshed later. Type 4 selects the gem balance and one set
 * of error texts, and any other value selects the diamond balance and the other set.
 */
package com.dratavan.cutesound.ui.exchange.gold;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.LongUtils;

import io.reactivex.Single;

public class ExchageGoldVm extends BaseViewModel {

    /**
     * Exchange mode: 4 picks the gem balance and its messages, and is also the activity's default
     * when no extra is given.
     */
    public ObservableInt type=new ObservableInt(4);
    //黑豆
    public ObservableField<String> bean=new ObservableField<>("");
    //金币
    public ObservableField<String> gold=new ObservableField<>("");

    //钱包信息
    public ObservableField<WalletInfo> walletInfo = new ObservableField<>();

    @Override
    protected void onCreat() {
        super.onCreat();
        // Loads the wallet while accepting a cached reply, so the balance check has data as early
        // as possible.
        refreshWalletInfo(false);
    }

    /**
     * True only for amounts of at least 100 that divide evenly by 100: 300 passes, while 250 and 0
     * fail.
     */
    private boolean isTenMultiple(long inputMoney) {
        if (inputMoney < 100) {
            return false;
        } else {
            return inputMoney % 100 == 0;
        }
    }


    /**
     * Checks run in order (empty input, step of 100, then balance), and the first failure's text
     * becomes the error. The balance check is skipped while no wallet has loaded. For example,
     * type 4 with input 300 and a gem count of 200 fails on balance. On success the raw input
     * string is emitted.
     */
    public Single<String> confirmToExchangeGold(){
        if (StringUtil.isEmpty(bean.get())){
            return  Single.error(new Throwable(BasicConfig.INSTANCE
                    .getAppContext().getResources().getString(type.get()==4?R.string.exchange_silver_error_empty_input:R.string.exchange_black_error_empty_input)));
        }

        long beanAmount = LongUtils.parseLong(bean.get());
        if (!isTenMultiple(beanAmount)) {
                return Single.error(new Throwable(BasicConfig.INSTANCE
                        .getAppContext().getResources().getString(type.get()==4?R.string.exchange_silver_error_is_not_ten_multiple:R.string.exchange_black_error_is_not_ten_multiple)));
        }

        if(walletInfo.get()!=null){
            if(type.get()==4?beanAmount > walletInfo.get().getGemNum():beanAmount > walletInfo.get().getDiamondNum() ){
                return Single.error(new Throwable(BasicConfig.INSTANCE
                        .getAppContext().getResources().getString(type.get()==4 ?R.string.exchange_silver_error_diamond_less:R.string.exchange_black_error_diamond_less)));
            }
        }


        return Single.just(bean.get());
    }

    public Single<WalletInfo> exchangeGold(String pwd,String cnt){
           // The count is parsed as an int and the mode is sent as its decimal string.
           return  PayModel.get().exchangeGold(Integer.parseInt(cnt),pwd, String.valueOf(type.get()))
                   .compose(bindToLifecycle()).doOnSuccess(walletInfo->{
                       this.walletInfo.set(walletInfo);
                   });
    }

    public void refreshWalletInfo(boolean needRefresh) {
        // These are HTTP cache directives: no-cache asks for a fresh reply, and max-stale accepts
        // a cached one however old.
        String cacheControl = needRefresh ? "no-cache" : "max-stale";
        PayModel.get().getWalletInfo(AuthModel.get().getCurrentUid(), cacheControl)
                .compose(bindToLifecycle())
                .compose(RxHelper.<WalletInfo>handleSchedulers())
                .subscribe(info -> {
                    if (null != info) {
                        walletInfo.set(info);
                        // The wallet is also stored on PayModel as the current one, so other
                        // screens see the same balance.
                        PayModel.get().setCurrentWalletInfo(info);
                    }
                }, throwable -> {
                    // A failed request also leaves the previous wallet in place.
                });

    }
}
