/*
 * Singleton that keeps the tax text handed in through setTaxInfo and fetches the user's withdrawal
 * account through a Retrofit interface, attaching the current session ticket to each request.
 */
package com.dratavan.xchat_android_core.withdraw;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Withdrawals; the tax text comes with /client/init. */
public class WithdrawModel {

    private static final WithdrawModel INSTANCE = new WithdrawModel();

    /**
     * Built once with the instance; RxNet applies its base URL when each request is sent, not
     * here.
     */
    private final Api api = RxNet.create(Api.class);

    private String taxInfo;

    public static WithdrawModel get() {
        return INSTANCE;
    }

    public void setTaxInfo(String taxInfo) {
        this.taxInfo = taxInfo;
    }

    /** The user's withdrawal account (the bound alipay account). */
    public Single<WithdrawInfo> getWithdrawUserInfo(long uid) {
        // The ticket is read at call time, and the composed transformer turns the Single of
        // ServiceResult<WithdrawInfo> into a Single of the WithdrawInfo itself.
        return api.getWithdrawUserInfo(uid, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    private interface Api {
        @GET("withdraw/find")
        Single<ServiceResult<WithdrawInfo>> getWithdrawUserInfo(@Query("uid") long uid, @Query("ticket") String ticket);
    }
}
