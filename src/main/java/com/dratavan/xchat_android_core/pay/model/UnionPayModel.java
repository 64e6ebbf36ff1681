/*
 * A singleton that reaches the bank card endpoints through a Retrofit Api. It also keeps two
 * pieces of in-memory state, the selected card and the current fast-pay order, shared by every
 * user of the one instance. Each request reads the login ticket from AuthModel when it is called,
 * and every request except unionPayResult also reads the current uid. The write calls compose
 * handleSchedulers and then handleStringData. getBankCardList composes only handleBeanData, and
 * unionPayResult composes neither and returns the raw ServiceResult.
 */
package com.dratavan.xchat_android_core.pay.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_core.pay.bean.BankCardListResp;
import com.dratavan.xchat_android_core.pay.bean.UnionPayOrder;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Bank cards for fast pay: the bound list, the default card, binding with an SMS code, the payment
 * password check, and the fast-pay order chosen card and its result.
 */
public class UnionPayModel extends BaseModel {

    /**
     * Created eagerly, so the whole process shares one instance and one selected card and order.
     */
    private static final UnionPayModel INSTANCE = new UnionPayModel();

    public static UnionPayModel getInstance() {
        return INSTANCE;
    }

    /**
     * The Retrofit proxy is built once by RxNet from the Api interface and reused for every call.
     */
    private final Api api = RxNet.create(Api.class);
    /**
     * Held in memory only: it is null until set and is lost with the process, and no request in
     * this class sets or clears it.
     */
    private BankCardBean selectedBankInfo;
    /**
     * Likewise set and read by callers; no request in this class fills it.
     */
    private UnionPayOrder unionPayOrder;

    public BankCardBean getSelectedBankInfo() {
        return selectedBankInfo;
    }

    public void setSelectedBankInfo(BankCardBean selectedBankInfo) {
        this.selectedBankInfo = selectedBankInfo;
    }

    public UnionPayOrder getUnionPayOrder() {
        return unionPayOrder;
    }

    public void setUnionPayOrder(UnionPayOrder unionPayOrder) {
        this.unionPayOrder = unionPayOrder;
    }

    /**
     * Sends uid and ticket as query parameters. handleBeanData turns the ServiceResult into the
     * BankCardListResp this method returns.
     */
    public Single<BankCardListResp> getBankCardList() {
        return api.getBankCardList(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData());
    }

    /**
     * Posts recordId as a form field, and the String emitted is whatever handleStringData makes of
     * the reply.
     */
    public Single<String> setDefaultBankCard(String recordId) {
        return api.setDefaultBankCard(AuthModel.get().getCurrentUid(), recordId, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    /**
     * Requests the SMS code for binding. bindBankCard takes the same cardNo and mobile together
     * with the code that arrives.
     */
    public Single<String> getBindSmsCode(String cardNo, String mobile) {
        return api.getBindSmsCode(AuthModel.get().getCurrentUid(), cardNo, mobile, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    /**
     * The smsCode argument goes out under the form key "code", not "smsCode".
     */
    public Single<String> bindBankCard(String cardNo, String mobile, String smsCode) {
        return api.bindBankCard(AuthModel.get().getCurrentUid(), cardNo, mobile, smsCode, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    /**
     * recordId is a String here, while BankCardBean holds it as a Long, so the caller converts it.
     */
    public Single<String> unbindBankCard(String recordId) {
        return api.unbindBankCard(AuthModel.get().getCurrentUid(), recordId, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    /**
     * The password travels as a form field in the POST body rather than in the query string.
     */
    public Single<String> checkPaymentPassword(String password) {
        return api.checkPaymentPassword(AuthModel.get().getCurrentUid(), password, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    /**
     * Sends no uid and applies no schedulers. The map only widens ServiceResult<String> to a raw
     * ServiceResult, so the caller reads the code and data itself.
     */
    public Single<ServiceResult> unionPayResult(String orderNo) {
        return api.unionPayResult(orderNo, AuthModel.get().getTicket()).map(result -> (ServiceResult) result);
    }

    /**
     * Each path and field name must match the server exactly, because Retrofit builds the requests
     * straight from these annotations.
     */
    interface Api {
        @GET("/bankcard/list")
        Single<ServiceResult<BankCardListResp>> getBankCardList(@Query("uid") long uid, @Query("ticket") String ticket);

        @FormUrlEncoded
        @POST("/bankcard/setDefault")
        Single<ServiceResult<String>> setDefaultBankCard(@Field("uid") long uid, @Field("recordId") String recordId, @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("/bankcard/getSmsCode")
        Single<ServiceResult<String>> getBindSmsCode(@Field("uid") long uid, @Field("cardNo") String cardNo, @Field("mobile") String mobile, @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("/bankcard/bind")
        Single<ServiceResult<String>> bindBankCard(@Field("uid") long uid, @Field("cardNo") String cardNo, @Field("mobile") String mobile, @Field("code") String code, @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("/bankcard/unbind")
        Single<ServiceResult<String>> unbindBankCard(@Field("uid") long uid, @Field("recordId") String recordId, @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("/bankcard/checkPaymentPwd")
        Single<ServiceResult<String>> checkPaymentPassword(@Field("uid") long uid, @Field("password") String password, @Field("ticket") String ticket);

        @GET("/charge/unionPayResult")
        Single<ServiceResult<String>> unionPayResult(@Query("orderNo") String orderNo, @Query("ticket") String ticket);
    }
}
