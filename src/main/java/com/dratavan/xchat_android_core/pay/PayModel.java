/*
 * Keeps the current user's wallet in one cached WalletInfo on a shared instance, and wraps the
 * server's wallet, charge, redeem-code, gold-exchange and SMS/phone endpoints as RxJava Singles.
 * The cache is written from several places: wallet queries, redeem and exchange responses, local
 * deductions, direct setters, and custom IM notifications that the constructor subscribes to. Most
 * writes then post UpdateWalletInfoEvent or GetWalletInfoEvent on EventBus, so screens can re-read
 * getCurrentWalletInfo. A login event starts a no-cache wallet fetch. Other notification kinds
 * become counter objects on RxBus or a toast.
 */
package com.dratavan.xchat_android_core.pay;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.WalletInfoResult;
import com.dratavan.xchat_android_core.circle.bean.RedPointInfo;
import com.dratavan.xchat_android_core.friendscircle.bean.MsgCounter;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.pay.bean.ChargeListBean;
import com.dratavan.xchat_android_core.pay.bean.PayListInfo;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.pay.event.GetWalletInfoEvent;
import com.dratavan.xchat_android_core.pay.event.RecieveGiftKnapMsgEvent;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.NetworkUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.log.LogUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PayModel extends BaseModel implements IPayModel {

    public static final String TAG = "PayModel";

    /**
     * The instance comes from the nested Helper holder, which the JVM initializes on first use, so
     * the constructor's EventBus and IM registrations run once for that instance.
     */
    public static PayModel get() {
        return Helper.INSTANCE;
    }

    /**
     * Shared wallet cache. It is null until a fetch, a wallet notification or a setter fills it.
     * Getters return this same object, so a caller that changes it changes the cache.
     */
    private WalletInfo walletInfo;
    private Api api;
    public static final String WX = "";
    /**
     * These two values are sent as the Cache-Control header of the wallet query, through the
     * getMyWallet header parameter.
     */
    public static final String CACHE_STRATEGY_NO_CACHE = "no-cache";
    public static final String CACHE_STRATEGY_MAX_STALE = "max-stale";

    /**
     * 实名认证之前充值
     */
    public static final int NOT_REAL_NAME_BEFORE_CHARGING = 10108;

    /**
     * Order matters here: the Retrofit proxy must exist before anything can fetch, and EventBus
     * registration is what lets onLoginEvent receive LoginEvent. The true flag passed to
     * observeCustomNotification registers the observer rather than removing it.
     */
    public PayModel() {
        api = RxNet.create(Api.class);

        EventBus.getDefault().register(this);

        //监听充值返回回调
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification customNotification) {
                customNotification.getContent();
                // The notification content is parsed as a JSON object, and
                // onReceivedCustomNotification routes it by its first and second keys.
                JSONObject jsonObject = JSONObject.parseObject(customNotification.getContent());
                LogUtils.i("devtag", "充值返回数据" + jsonObject.toJSONString());
                onReceivedCustomNotification(jsonObject);
            }
        }, true);
    }

    @Override
    public void requestChargeOrOrderInfo() {
    }


    @Override
    public WalletInfo getCurrentWalletInfo() {
        return walletInfo;
    }

    @Override
    public void minusGold(float totalGold) {
        if (null != walletInfo) {
            double goldNum = walletInfo.getGoldNum();
            if (walletInfo.getGoldNum() > 0 && walletInfo.getGoldNum() >= totalGold) {
                walletInfo.setGoldNum(goldNum - totalGold);
                EventBus.getDefault().post(new UpdateWalletInfoEvent());
            }
        }
    }

    /**
     * Same check as minusGold(float), but the currency picks the balance. "5" deducts diamonds and
     * any other value deducts gold. currency must not be null, because equals is called on it.
     */
    public void minusGold(float totalGold, String currency) {
        if (null != walletInfo) {
            if (currency.equals("5")) {
                double diamondNum = walletInfo.getDiamondNum();
                if (walletInfo.getDiamondNum() > 0 && walletInfo.getDiamondNum() >= totalGold) {
                    walletInfo.setDiamondNum(diamondNum - totalGold);
                    EventBus.getDefault().post(new UpdateWalletInfoEvent());
                }
            } else {
                double goldNum = walletInfo.getGoldNum();
                if (walletInfo.getGoldNum() > 0 && walletInfo.getGoldNum() >= totalGold) {
                    walletInfo.setGoldNum(goldNum - totalGold);
                    EventBus.getDefault().post(new UpdateWalletInfoEvent());
                }
            }
        }
    }

    /**
     * Sets the gold balance to an absolute value rather than a difference: changeGold(40) leaves
     * 40 whatever the balance was. Nothing happens while no wallet is cached.
     */
    public void changeGold(float gold) {
        if (null != walletInfo) {
            walletInfo.setGoldNum(gold);
            EventBus.getDefault().post(new UpdateWalletInfoEvent());
        }
    }

    @Override
    public void setCurrentWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    public void onRecieveGiftKnapMsg() {
    }

    /**
     * Missing first or second keys read as 0 through getIntValue, so such messages are dropped by
     * the guard below. Values of first other than 5, 39 and 47 are ignored.
     */
    private void onReceivedCustomNotification(JSONObject jsonObject) {
        int first = jsonObject.getIntValue("first");
        int second = jsonObject.getIntValue("second");

        if (first <= 0 || second <= 0) return;

        // A wallet push replaces the whole cache with a new object built from data. It is
        // announced twice: as room event 37 on the chat-room observable, and as
        // UpdateWalletInfoEvent on EventBus.
        if (first == 5) {
            //钱包接口
            JSONObject obj = (JSONObject) jsonObject.get("data");
            WalletInfo walletInfo = new WalletInfo();
            walletInfo.setUid(obj.getLong("uid"));
            walletInfo.setDiamondNum(obj.getLong("diamondNum"));
            walletInfo.setGoldNum(obj.getIntValue("goldNum"));
            walletInfo.setRedDiamond(obj.getDoubleValue("redDiamond"));
            this.walletInfo = walletInfo;
            setWalletInfo(walletInfo);
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(37).setWalletInfo(walletInfo));
            EventBus.getDefault().post(new UpdateWalletInfoEvent());

        } else if (first == 39) {
            //圈子条数返回数据
            if (second == 391) {
                // Second value 391 carries message counters for the current uid, forwarded as
                // MsgCounter on RxBus. Other second values under 39 besides 391 and 392 are
                // ignored.
                JSONObject obj = (JSONObject) jsonObject.get("data");
                MsgCounter msgCounter = new MsgCounter();
                msgCounter.setUid(obj.getLong("uid"));
                msgCounter.setAtCount(obj.getIntValue("atCount"));
                msgCounter.setCommentCount(obj.getIntValue("commentCount"));
                msgCounter.setLikeCount(obj.getIntValue("likeCount"));
                RxBus.get().post(msgCounter);
            } else if (second == 392) {
                //圈子条数返回数据
                JSONObject obj = (JSONObject) jsonObject.get("data");
                RedPointInfo info = new RedPointInfo();
                info.setCommentATCount(obj.getIntValue("commentATCount"));
                info.setReadFollow(obj.getBooleanValue("isReadFollow"));
                info.setThumbsCount(obj.getIntValue("thumbsCount"));
                RxBus.get().post(info);
            }
        } else if (first == 47) {
            //服务端下发的提示消息
            JSONObject obj = (JSONObject) jsonObject.get("data");
            ToastUtils.show(obj.getString("msg"));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        getWalletInfo(AuthModel.get().getCurrentUid(), CACHE_STRATEGY_NO_CACHE).subscribe();
    }

    @Override
    public Single<WalletInfo> getWalletInfo(long uid, String cacheControl) {
        return api.getMyWallet(uid, AuthModel.get().getTicket(), cacheControl)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(walletInfo -> {
                    this.walletInfo = walletInfo;
                    EventBus.getDefault().post(new GetWalletInfoEvent());
                });
    }

    @Override
    public Single<WalletInfo> getWalletInfo(long uid) {
        return getWalletInfo(uid, CACHE_STRATEGY_NO_CACHE);
    }

    /**
     * Same effect as setCurrentWalletInfo: stores the reference and posts no EventBus event.
     */
    public void setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    /**
     * Unlike minusGold, this checks only that gold is positive, not that it covers count, so 10
     * gold minus 25 leaves -15. It announces the change only as room event 37, not through
     * UpdateWalletInfoEvent.
     */
    public void decreaseLocalGold(float count) {

        if (null != walletInfo) {
            double goldNum = walletInfo.getGoldNum();
            if (walletInfo.getGoldNum() > 0) {
                walletInfo.setGoldNum(goldNum - count);
            }
            compatOtherWalletInfo(walletInfo);
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(37).setWalletInfo(walletInfo));
        }
    }

    /**
     * Returns the cached object without any network call when one exists. Otherwise it falls back
     * to a fresh no-cache fetch for the current uid.
     */
    public Single<WalletInfo> getMyLocalWalletInfo() {
        if (null != walletInfo) {
            return Single.just(walletInfo);
        }

        return getMyRemoteWalletInfo();
    }

    /**
     * This doOnSuccess runs after the one inside getWalletInfo. By then the cache and
     * GetWalletInfoEvent are already set, and this step stores the same object again.
     */
    public Single<WalletInfo> getMyRemoteWalletInfo() {
      return  getWalletInfo(AuthModel.get().getCurrentUid(), CACHE_STRATEGY_NO_CACHE).doOnSuccess(new Consumer<WalletInfo>() {
            @Override
            public void accept(WalletInfo walletInfo) throws Exception {
                compatOtherWalletInfo(walletInfo);
                PayModel.this.walletInfo=walletInfo;
            }
        });
    }

    /**
     * Delegates to setCurrentWalletInfo, so it also posts no event.
     */
    private void compatOtherWalletInfo(WalletInfo walletInfo) {
        setCurrentWalletInfo(walletInfo);
    }

    @Override
    public Single<ChargeListBean> getChargeList(int type) {
        return api.getChargeList(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(type))
                .compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<Integer> requestCDKeyCharge(String cdKey) {
        return api.requestCDKeyCharge(String.valueOf(AuthModel.get().getCurrentUid()), cdKey, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .flatMap(walletInfo -> {
                    PayModel.this.walletInfo = walletInfo;
                    return Single.just(walletInfo.getAmount());
                });
    }

    @Override
    public Single<JsonObject> requestCharge(Context context, String chargeProdId, String payChannel) {
        return api.requestCharge(String.valueOf(AuthModel.get().getCurrentUid()), chargeProdId, String.valueOf(payChannel), NetworkUtils.getIpAddress(context), AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Emits the server's Boolean for the current uid after handleBeanData and handleSchedulers.
     */
    public Single<Boolean> getCashWhite() {
        return api.getCashWhite(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 获取通道ID
     */
    public Single<List<PayListInfo>> getChargechannelList() {
        // Sends no uid or ticket. The true argument is passed to singleMainResult as the other
        // list calls do.
        return api.getChargechannelList().compose(RxHelper.<List<PayListInfo>>singleMainResult(true));
    }

    /**
     * 服务器返回支付宝所需参数，用这个参数来调用
     *
     * @param chargeProdId 充值项ID
     * @return 支付宝所需参数
     */
    public Single<String> requestAliPayUrlOrder(String chargeProdId) {
        return api.requestAliPayUrlOrder(String.valueOf(AuthModel.get().getCurrentUid()), chargeProdId, "business_pay").compose(RxHelper.handleSchedulers())
                .flatMap((Function<ServiceResult<String>, SingleSource<? extends ServiceResult<String>>>) result -> {
                    if (result == null) return Single.error(new Throwable());
                    if (result.isSuccess()) {
                        if (result.getData() == null)
                            return Single.error(new NullDataException());
                        return Single.just(result);
                    } else {
                        int code = result.getCode();
                        String msg = result.getMessage();
                        return Single.error(new FailReasonException(msg, code));
                    }
                })
                .compose(RxHelper.<String>singleMainResult());
    }

    /**
     * 服务器返回微信所需参数，用这个参数来调用
     *
     * @param chargeProdId 充值项ID
     */
    public Single<String> requestWxUrlOrder(String chargeProdId) {
        return api.requestAliPayUrlOrder(String.valueOf(AuthModel.get().getCurrentUid()), chargeProdId, "wx_business_pay").compose(RxHelper.handleSchedulers())
                .flatMap((Function<ServiceResult<String>, SingleSource<? extends ServiceResult<String>>>) result -> {
                    if (result == null) return Single.error(new Throwable());
                    if (result.isSuccess()) {
                        if (result.getData() == null)
                            return Single.error(new NullDataException());
                        return Single.just(result);
                    } else {
                        int code = result.getCode();
                        String msg = result.getMessage();
                        return Single.error(new FailReasonException(msg, code));
                    }
                })
                .compose(RxHelper.<String>singleMainResult());
    }


    /**
     * Same flow as requestAliPayUrlOrder, with payChannel "wx_mini_business_pay".
     */
    public Single<String> requestMiniWxUrlOrder(String chargeProdId) {
        return api.requestAliPayUrlOrder(String.valueOf(AuthModel.get().getCurrentUid()), chargeProdId, "wx_mini_business_pay").compose(RxHelper.handleSchedulers())
                .flatMap((Function<ServiceResult<String>, SingleSource<? extends ServiceResult<String>>>) result -> {
                    if (result == null) return Single.error(new Throwable());
                    if (result.isSuccess()) {
                        if (result.getData() == null)
                            return Single.error(new NullDataException());
                        return Single.just(result);
                    } else {
                        int code = result.getCode();
                        String msg = result.getMessage();
                        return Single.error(new FailReasonException(msg, code));
                    }
                })
                .compose(RxHelper.<String>singleMainResult());
    }

    /**
     * Here success is decided only by code 13001, not by isSuccess, and also needs a non-null
     * message. Code 13001 with a message emits the whole ServiceResult without unwrapping it. Any
     * other code errors with FailReasonException holding that code and message.
     */
    public Single<ServiceResult<String>> requestThreeAndUnionPayResult(String orderId, String payChannel) {
        return api.requestThreeAndUnionPayResult(orderId, payChannel)
                .compose(RxHelper.handleSchedulers())
                .flatMap((Function<ServiceResult<String>, SingleSource<? extends ServiceResult<String>>>) result -> {
                    if (result == null) return Single.error(new Throwable());
                    if (result.getCode() == 13001) {
                        if (result.getMessage() == null)
                            return Single.error(new NullDataException());
                        return Single.just(result);
                    } else {
                        int code = result.getCode();
                        String msg = result.getMessage();
                        return Single.error(new FailReasonException(msg, code));
                    }
                });
    }

    @Override
    public Single<WalletInfo> exchangeGold(int amount, String senderId, String currency) {
        return api.changeGold(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(amount), AuthModel.get().getTicket(), currency)
                .compose(RxHelper.<WalletInfo>singleMainResult(true))
                .doOnSuccess(result -> {
                    PayModel.this.walletInfo = result;
                    EventBus.getDefault().post(new UpdateWalletInfoEvent());
                });
    }

    @Override
    public void changeGiftKnapMsg(int type) {
        EventBus.getDefault().post(new RecieveGiftKnapMsgEvent(type));
    }

    @Override
    public Single<ServiceResult<String>> getCode(String phone, boolean type, long timestamp, String sign, String second) {
        return api.getCode(phone, type, timestamp, sign, second)
                .compose(RxHelper.<ServiceResult<String>>handleSchedulers());
    }

    @Override
    public Single<String> verifyCode(String phone, String code) {
        return api.verifyCode(phone, code, AuthModel.get().getCurrentUid())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just("成功");
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.<String>handleSchedulers());
    }

    @Override
    public Single<ServiceResult<String>> bindPhone(String uid, String phone, String code, String ticket) {
        return api.bindPhone(uid, phone, code, ticket)
                .compose(RxHelper.<ServiceResult<String>>handleSchedulers());
    }

    @Override
    public Single<String> getSmsBindAli() {
        return api.getSmsBindAli(String.valueOf(AuthModel.get().getCurrentUid()))
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just("成功");
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.<String>handleSchedulers());
    }

    /**
     * Retrofit endpoint declarations. Paths with a leading slash resolve from the host root and
     * drop any path in the base URL. Paths without one resolve relative to the base URL.
     */
    interface Api {

        @FormUrlEncoded
        @POST("charge/pay/apply")
        Single<ServiceResult<String>> requestAliPayUrlOrder(@Field("uid") String uid, @Field("chargeProdId") String chargeProdId, @Field("payChannel") String payChannel);

        @POST("/charge/apply")
        Single<ServiceResult<JsonObject>> requestCharge(@Query("uid") String uid, @Query("chargeProdId") String chargeProdId, @Query("payChannel") String payChannel, @Query("clientIp") String clientIp, @Query("ticket") String ticket);

        @POST("/redeemcode/use")
        Single<WalletInfoResult> requestCDKeyCharge(@Query("uid") String uid, @Query("code") String cdKey, @Query("ticket") String ticket);

        @POST("sms/getCode")
        Single<ServiceResult<String>> getCode(@Query("mobile") String phone,
                                              @Query("checkExists") boolean type,
                                              @Query("uid") long uid,
                                              @Query("ticket") String ticket,
                                              @Query("type") String code);

        @GET("sms/verify")
        Single<ServiceResult<String>> verifyCode(@Query("mobile") String phone, @Query("code") String code, @Query("uid") long uid);

        @POST("withDraw/phone")
        Single<ServiceResult<String>> bindPhone(@Query("uid") String uid, @Query("phone") String phone, @Query("code") String code, @Query("ticket") String ticket);

        @POST("/withDraw/verification/code")
        Single<ServiceResult<String>> getSmsBindAli(@Query("uid") String uid);

        @FormUrlEncoded
        @POST("/change/gold")
        Single<WalletInfoResult> changeGold(@Field("uid") String uid, @Field("num") String num, @Field("ticket") String ticket, @Field("currency") String currency);

        /**
         * cacheControl is sent as the Cache-Control request header, so callers choose between the
         * two strategy constants.
         */
        @GET("/purse/query")
        Single<ServiceResult<WalletInfo>> getMyWallet(@Query("uid") long uid, @Query("ticket") String ticket, @Header("Cache-Control") String cacheControl);

        @GET("/chargechannel/list")
        Single<ServiceResult<List<PayListInfo>>> getChargechannelList();

        @GET("/chargeprod/list")
        Single<ServiceResult<ChargeListBean>> getChargeList(@Query("uid") String uid, @Query("channelType") String channelType);

        /**
         * Polled by requestThreeAndUnionPayResult, which treats only code 13001 as a result.
         */
        @GET("/charge/payResult")
        Single<ServiceResult<String>> requestThreeAndUnionPayResult(@Query("orderId") String orderId, @Query("payChannel") String payChannel);

        @GET("/user/isCashWhite")
        Single<ServiceResult<Boolean>> getCashWhite(@Query("uid") long uid, @Query("ticket") String ticket);
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built when Helper is first touched, which
     * happens inside get().
     */
    private static final class Helper {
        public static final PayModel INSTANCE = new PayModel();
    }
}
