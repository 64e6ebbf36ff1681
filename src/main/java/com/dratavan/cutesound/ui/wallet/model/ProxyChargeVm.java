/*
 * Sends a proxy charge for the current user with the typed target number, the gold amount, the
 * payment password and the session ticket. After storing the returned purse, it emits a success
 * message.
 */
package com.dratavan.cutesound.ui.wallet.model;

import android.databinding.ObservableField;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Charges gold from the user's own purse to another user, named by their number, once the payment
 * password is given. The returned purse replaces the cached one.
 */
public class ProxyChargeVm extends BaseViewModel {

    /**
     * Both start as empty strings, so an untouched form sends empty fields rather than null.
     */
    public ObservableField<String> erbanNo = new ObservableField<>("");
    public ObservableField<String> goldNum = new ObservableField<>("");

    private final Api api = RxNet.create(Api.class);

    public Single<String> commit(String pwd) {
        // The form values are read when commit is called; the uid goes as a decimal string.
        return api.proxyCharge(String.valueOf(AuthModel.get().getCurrentUid()), erbanNo.get(), goldNum.get(), pwd,
                AuthModel.get().getTicket())
                .compose(RxHelper.<WalletInfo>singleMainResult(true))
                .compose(bindToLifecycle())
                .map(walletInfo -> {
                    // PayModel's current wallet is replaced only on success, before the message is
                    // emitted.
                    PayModel.get().setCurrentWalletInfo(walletInfo);
                    return "充值成功";
                });
    }

    interface Api {
        @FormUrlEncoded
        @POST("/charge/proxy")
        Single<ServiceResult<WalletInfo>> proxyCharge(@Field("uid") String uid, @Field("erbanNo") String erbanNo,
                                                      @Field("goldNum") String goldNum, @Field("password") String password,
                                                      @Field("ticket") String ticket);
    }
}
