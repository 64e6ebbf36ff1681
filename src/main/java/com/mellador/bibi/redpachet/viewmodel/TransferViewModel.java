/*
 * Wraps four transfer endpoints: starting a transfer, reading the fee ratio, querying a wallet,
 * and fetching a transfer record. sendTransfer posts a transfer from the current user to the
 * target uid. When the server replies with a record id, it builds an EFTRedPacketInfo from the
 * amount, the wish and the local send time, and sends it to the target as an IM message.
 * getTransferRecord later looks that record up by id. getWalletInfo is composed with
 * handleBeanData and handleSchedulers instead of singleMainResult.
 */
package com.mellador.bibi.redpachet.viewmodel;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.im.custom.bean.EFTRedPacketInfo;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class TransferViewModel extends BaseViewModel {
    private TransferApi api = RxNet.create(TransferApi.class);

    /**
     * 发送转账
     */
    public Single<String> sendTransfer(String uid, String amount, int payType, String wish) {
        // The current uid is turned into a String because the endpoint declares uid as a String;
        // the ticket goes in the last field.
        return api.startTransfer(AuthModel.get().getCurrentUid() + "", uid, amount, payType, AuthModel.get().getTicket())
                .compose(RxHelper.<String>singleMainResult())
                .doOnSuccess(data -> {
                        EFTRedPacketInfo message=new EFTRedPacketInfo();
                        message.setAmount(amount);
                        message.setDescribeName(wish);
                        // The send time comes from the client's clock at the moment of success and
                        // is formatted as a 19-character, 24-hour timestamp.
                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        message.setSendTime(simpleDateFormat.format(new Date(System.currentTimeMillis())));
                        // data is the String payload returned by the start call; getTransferRecord
                        // takes this same id.
                        message.setTransferRecordId(data);
                        IMNetEaseManager.get().sendEFTRedpacketMsg(message,uid);
                });
    }

    /**
     * 获取手续费
     */
    public Single<Double> getPayRatio() {
        // No uid or ticket is sent; the result is unwrapped to a bare Double.
        return api.fetchPayRatio()
                .compose(RxHelper.singleMainResult());
    }

    /**
     * 获取用户余额
     */
    public Single<WalletInfo> getWalletInfo(long uid) {
        // Uses the uid passed in, not the current user's, together with the current ticket. The
        // bare max-stale directive lets an HTTP cache answer with a stored response of any age.
        return api.queryWallet(uid, AuthModel.get().getTicket(), "max-stale")
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Only the record id is sent; no uid or ticket goes with the request.
     */
    public Single<EFTRedPacketInfo> getTransferRecord(String transferRecordId) {
        return api.queryTransfer(transferRecordId)
                .compose(RxHelper.<EFTRedPacketInfo>singleMainResult());
    }

    /**
     * Mixes one form-encoded POST with three GETs that take query parameters, or none at all; the
     * wallet query also sets a request header.
     */
    interface TransferApi {
        @FormUrlEncoded
        @POST("/user/transfer/start")
        Single<ServiceResult<String>> startTransfer(@Field("uid") String uid,
                                                         @Field("targetUid") String targetUid,
                                                         @Field("amount") String amount,
                                                         @Field("payType") int payType,
                                                         @Field("ticket") String ticket);

        @GET("/user/transfer/payRatio")
        Single<ServiceResult<Double>> fetchPayRatio();

        @GET("/purse/query")
        Single<ServiceResult<WalletInfo>> queryWallet(@Query("uid") long uid,
                                                 @Query("ticket") String ticket ,
                                                 @Header("Cache-Control") String cacheStrategy);

        @GET("/user/transfer/query")
        Single<ServiceResult<EFTRedPacketInfo>> queryTransfer(@Query("transferRecordId") String transferRecordId);
    }
}
