/*
 * Declares the wallet and payment calls. The void and plain-returning methods answer at once,
 * while the Single-returning ones deliver their result or error later to a subscriber.
 */
package com.dratavan.xchat_android_core.pay;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.bean.ChargeListBean;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;

import io.reactivex.Single;

public interface IPayModel extends IModel {

    void requestChargeOrOrderInfo();

    WalletInfo getCurrentWalletInfo();

    void minusGold(float totalGold);

    void setCurrentWalletInfo(WalletInfo walletInfo);

    Single<WalletInfo> getWalletInfo(long uid, String cacheControl);

    Single<WalletInfo> getWalletInfo(long uid);

    Single<ChargeListBean> getChargeList(int type);

    Single<Integer> requestCDKeyCharge(String cdKey);

    /**
     * Takes an Android Context along with the product id and the pay channel, and answers with a
     * raw Gson JsonObject whose keys the caller reads itself.
     */
    Single<JsonObject> requestCharge(Context context, String chargeProdId, String payChannel);

    Single<WalletInfo> exchangeGold(int amount, String senderId, String currency);

    void changeGiftKnapMsg(int type);

    Single<ServiceResult<String>> getCode(String phone, boolean type, long timestamp, String sign, String second);

    Single<String> verifyCode(String phone, String code);

    Single<ServiceResult<String>> bindPhone(String uid, String phone, String code, String ticket);

    Single<String> getSmsBindAli();
}
