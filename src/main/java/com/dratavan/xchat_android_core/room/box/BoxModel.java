/*
 * Client-side entry point for the box draw feature. One shared instance, reached through get(),
 * turns each call into a Retrofit request on the private Api interface and returns an RxJava
 * Single. openBox, buyKey, getKeyInfo and getPrizes send type 1 to one set of endpoints and any
 * other value to the endpoints under box/diamond. openBox and buyKey unwrap the ServiceResult
 * themselves and turn failures into typed errors. The other methods rely on RxHelper transformers
 * or pass the raw ServiceResult to the caller. A message-sending flag is kept in memory and
 * mirrored to shared preferences under a fixed key.
 */
package com.dratavan.xchat_android_core.room.box;

import com.dratavan.xchat_android_core.UserUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.BoxOpenStatusInfo;
import com.dratavan.xchat_android_core.room.bean.ConfigImgUrl;
import com.dratavan.xchat_android_core.room.bean.KeyInfo;
import com.dratavan.xchat_android_core.room.bean.OpenBoxResult;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.room.box.bean.BoxActInfo;
import com.dratavan.xchat_android_core.room.box.bean.BoxCritActInfo;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_core.utils.net.ServerException;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfMessageBean;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class BoxModel extends BaseModel {
    public static int BOX_TYPE_WISH = 1;
    public static int BOX_TYPE_LUCKY = 2;
    /**
     * The initializer runs before the constructor body, which then overwrites this value with the
     * stored preference.
     */
    private boolean msgOpen = true;
    /**
     * The preference name the constructor reads and setMsgOpen writes. Changing it loses any flag
     * already stored under the old name.
     */
    private String key = "box_msg_open";
    /**
     * Held in memory only: it is not persisted, and no other method here reads it, so it resets to
     * 1 when the instance is created.
     */
    private int gameType = 1;

    /**
     * Reads the stored flag and passes true as the default, then casts the result to boolean.
     */
    private BoxModel() {
        msgOpen = (boolean) SharedPreferenceUtils.get(key, true);
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the single instance, the
     * first time get() touches it. Class initialization makes that creation happen once, even
     * across threads.
     */
    private static class BoxModelHelper {
        private static BoxModel instance = new BoxModel();
    }

    public static BoxModel get() {
        return BoxModelHelper.instance;
    }

    /**
     * Created once, together with the single instance; every request method goes through it.
     */
    private Api api = RxNet.create(Api.class);

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public boolean isMsgOpen() {
        return msgOpen;
    }

    /**
     * Updates the in-memory flag and persists it, so the next instance built reads the new value
     * in its constructor.
     */
    public void setMsgOpen(boolean msgOpen) {
        this.msgOpen = msgOpen;
        SharedPreferenceUtils.put(key, msgOpen);
    }

    public Single<ConfigImgUrl> getRule() {
        return api.getRule().compose(RxHelper.handleBeanData()).compose(RxHelper.handleSchedulers());
    }

    public Single<OpenBoxResult> openBox(int keyNum, boolean msg, int type) {
        Single<ServiceResult<OpenBoxResult>> result;
        if (type == 1) {
            result = api.openBox(keyNum
                    , msg
                    , AuthModel.get().getCurrentUid()
                    , UserUtils.getCurrentRoomUid() != 0 ? UserUtils.getCurrentRoomUid() : null);
        } else {
            result = api.openDiamondBox(keyNum
                    , msg
                    , AuthModel.get().getCurrentUid()
                    , UserUtils.getCurrentRoomUid() != 0 ? UserUtils.getCurrentRoomUid() : null);
        }
        return result.compose(RxHelper.handleSchedulers())
                .flatMap((Function<ServiceResult<OpenBoxResult>, SingleSource<? extends OpenBoxResult>>) serviceResult -> {
                    // A success that carries null data still counts as a failure and falls through
                    // to the code checks below.
                    if (serviceResult.isSuccess() && serviceResult.getData() != null) {
                        return Single.just(serviceResult.getData());
                    } else {
                        // Code 2103 becomes a BalanceNotEnoughExeption and 10108 becomes a
                        // ServerException that carries the code. Callers can tell these apart by
                        // type. Any other failure becomes a plain Throwable with RxHelper's
                        // message; for example, success with null data and code 0 ends up here.
                        if (serviceResult.getCode() == 2103) {
                            return Single.error(new BalanceNotEnoughExeption("余额不足"));
                        } else if (serviceResult.getCode() == 10108) {
                            return Single.error(new ServerException("未实名认证", 10108));
                        }
                        return Single.error(new Throwable(RxHelper.getValidMessage(serviceResult)));
                    }
                });
    }

    public Single<BoxOpenStatusInfo> getBoxOpenStatusInfo(int boxType) {
        return api.getBoxOpenStatusInfo(boxType).compose(RxHelper.handleSchedulers()).compose(RxHelper.handleBeanData());
    }

    public Single<ServiceResult<List<PrizeInfo>>> getPrizeRecord(int page, int pageSize, String sortType, long uid, String ticket) {
        return api.getPrizeRecord(page, pageSize, sortType, uid, ticket).compose(RxHelper.handleSchedulers());
    }

    /**
     * Uses the same endpoint split as openBox. Here, though, the room uid comes from
     * AvRoomDataManager as a primitive long, so 0 is sent as a value rather than left out. The uid
     * and ticket are also sent.
     */
    public Single<KeyInfo> buyKey(int type, int count, String headMsg) {
        Single<ServiceResult<KeyInfo>> result;
        if (type == 1) {
            result = api.buyKey(count, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), AvRoomDataManager.get().getRoomUid(), headMsg);
        } else {
            result = api.buyDiamondKey(count, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), AvRoomDataManager.get().getRoomUid(), headMsg);
        }
        return result.compose(RxHelper.handleSchedulers())
                .flatMap((Function<ServiceResult<KeyInfo>, SingleSource<? extends KeyInfo>>) serviceResult -> {
                    if (serviceResult.isSuccess() && serviceResult.getData() != null) {
                        return Single.just(serviceResult.getData());
                    } else {
                        // Checks the two known codes in the opposite order from openBox. Since
                        // they are distinct values, the order does not change the outcome.
                        if (serviceResult.getCode() == 10108) {
                            return Single.error(new ServerException("未实名认证", 10108));
                        } else if (serviceResult.getCode() == 2103) {
                            return Single.error(new BalanceNotEnoughExeption("余额不足"));
                        } else {
                            return Single.error(new Throwable(RxHelper.getValidMessage(serviceResult)));
                        }
                    }
                });
    }

    /**
     * Type 1 reads box/userkey and any other value reads box/diamond/userkey, both for the
     * currently signed-in uid.
     */
    public Single<KeyInfo> getKeyInfo(int type) {
        if (type == 1) {
            return api.getKeyInfo(AuthModel.get().getCurrentUid())
                    .compose(RxHelper.singleMainResult());
        }
        return api.getDiamondKeyInfo(AuthModel.get().getCurrentUid())
                .compose(RxHelper.singleMainResult());
    }

    /**
     * Returns the raw ServiceResult, so callers must check success themselves. Type 1 reads
     * box/prizesV2 and any other value reads box/diamond/prizes.
     */
    public Single<ServiceResult<List<PrizeInfo>>> getPrizes(int type) {
        if (type == 1) {
            return api.getPrizes().compose(RxHelper.handleSchedulers());
        }
        return api.getLuckyPrizes().compose(RxHelper.handleSchedulers());
    }

    public Single<BoxCritActInfo> getBoxCritActInfo() {
        return api.getBoxCritActInfo().compose(RxHelper.handleSchedulers()).compose(RxHelper.handleBeanData());
    }

    /**
     * Returns the response body untyped as Object, with no unwrapping of a result.
     */
    public Single<Object> testBoxPushMsg(String roomUid, String msgType) {
        return api.testBoxPushMsg(roomUid, msgType).compose(RxHelper.handleSchedulers());
    }

    /**
     * Passes type to the server unchanged instead of choosing an endpoint with it, along with the
     * uid, ticket and current room uid.
     */
    public Single<BoxActInfo> getBoxAct(int type) {
        return api.getBoxActivity(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), type, AvRoomDataManager.get().getRoomUid()).compose(RxHelper.singleMainResult());
    }

    public Single<List<WheelSurfMessageBean>> getDrawNotice(int boxType) {
        return api.getDrawNotice(boxType)
                .compose(RxHelper.singleMainResult());
    }

    private interface Api {

        @GET("box/configimgurl")
        Single<ServiceResult<ConfigImgUrl>> getRule();

        @FormUrlEncoded
        @POST("box/drawV3")
        Single<ServiceResult<OpenBoxResult>> openBox(@Field("keyNum") int keyNum, @Field("sendMessage") boolean msg, @Field("uid") long uid, @Field("roomUid") Long roomUid);

        @FormUrlEncoded
        @POST("box/diamond/draw")
        Single<ServiceResult<OpenBoxResult>> openDiamondBox(@Field("keyNum") int keyNum, @Field("sendMessage") boolean msg, @Field("uid") long uid, @Field("roomUid") Long roomUid);

        @GET("box/open/status")
        Single<ServiceResult<BoxOpenStatusInfo>> getBoxOpenStatusInfo(@Query("type") int type);

        @GET("box/drawrecord")
        Single<ServiceResult<List<PrizeInfo>>> getPrizeRecord(@Query("page") int page, @Query("pageSize") int pageSize, @Query("sortType") String sortType, @Query("uid") long uid, @Query("ticket") String ticket);

        @FormUrlEncoded
        @POST("box/buykey")
        Single<ServiceResult<KeyInfo>> buyKey(@Field("keyNum") int keyNum, @Field("uid") long uid, @Field("ticket") String ticket, @Field("roomUid") long roomUid, @Field("headMsg") String headMsg);

        @FormUrlEncoded
        @POST("box/diamond/buykey")
        Single<ServiceResult<KeyInfo>> buyDiamondKey(@Field("keyNum") int keyNum, @Field("uid") long uid, @Field("ticket") String ticket, @Field("roomUid") long roomUid, @Field("headMsg") String headMsg);

        @GET("box/userkey")
        Single<ServiceResult<KeyInfo>> getKeyInfo(@Query("uid") long uid);

        @GET("box/diamond/userkey")
        Single<ServiceResult<KeyInfo>> getDiamondKeyInfo(@Query("uid") long uid);

        @GET("box/prizesV2")
        Single<ServiceResult<List<PrizeInfo>>> getPrizes();

        @GET("box/diamond/prizes")
        Single<ServiceResult<List<PrizeInfo>>> getLuckyPrizes();

        @GET("box/crit/act")
        Single<ServiceResult<BoxCritActInfo>> getBoxCritActInfo();

        @FormUrlEncoded
        @POST("box/crit/act/pushmsg")
        Single<Object> testBoxPushMsg(@Field("roomUid") String roomUid, @Field("msgType") String msgType);

        @FormUrlEncoded
        @POST("box/act")
        Single<ServiceResult<BoxActInfo>> getBoxActivity(@Field("uid") long uid, @Field("ticket") String ticket, @Field("type") int type, @Field("roomUid") long roomUid);

        @GET("box/queryBoxNoticeRecord")
        Single<ServiceResult<List<WheelSurfMessageBean>>> getDrawNotice(@Query("boxType") int boxType);

    }
}
