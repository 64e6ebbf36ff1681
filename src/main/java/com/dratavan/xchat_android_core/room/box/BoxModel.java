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

import io.reactivex.ac;
import io.reactivex.b.h;
import io.reactivex.y;

import java.util.List;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;

/**
 * Single shared client for the box draw and key calls. Type 1 selects the default box calls, and
 * any other type selects the diamond ones.
 */
public class BoxModel extends BaseModel {
    public static int BOX_TYPE_WISH = 1;
    public static int BOX_TYPE_LUCKY = 2;
    private boolean msgOpen = true;
    private String key = "box_msg_open";
    private int gameType = 1;

    /**
     * Field initializers, including key, run before this body, so the saved preference can be read
     * here. It defaults to true when nothing was stored.
     */
    private BoxModel() {
        msgOpen = (boolean) SharedPreferenceUtils.get(key, true);
    }

    /**
     * The instance is created on the first get(), and class initialization makes that creation
     * happen only once across threads.
     */
    private static class BoxModelHelper {
        private static BoxModel instance = new BoxModel();
    }

    public static BoxModel get() {
        return BoxModelHelper.instance;
    }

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
     * Saves the flag, so the next process start reads it back in the constructor.
     */
    public void setMsgOpen(boolean msgOpen) {
        this.msgOpen = msgOpen;
        SharedPreferenceUtils.put(key, msgOpen);
    }

    public y<ConfigImgUrl> getRule() {
        return api.getRule().a(RxHelper.handleBeanData()).a(RxHelper.handleSchedulers());
    }

    public y<OpenBoxResult> openBox(int keyNum, boolean msg, int type) {
        y<ServiceResult<OpenBoxResult>> result;
        if (type == 1) {
            // When the current room uid is 0, the room is sent as null rather than 0. Type 1 uses
            // drawV3, and every other type uses the diamond draw.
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
        return result.a(RxHelper.handleSchedulers())
                .a((h<ServiceResult<OpenBoxResult>, ac<? extends OpenBoxResult>>) serviceResult -> {
                    // A success with null data counts as a failure and falls through to the code
                    // checks below.
                    if (serviceResult.isSuccess() && serviceResult.getData() != null) {
                        return y.a(serviceResult.getData());
                    } else {
                        // Known codes become typed errors, so callers can tell low balance (2103)
                        // from missing real-name verification (10108). Any other code becomes a
                        // plain Throwable with the server message.
                        if (serviceResult.getCode() == 2103) {
                            return y.a((new BalanceNotEnoughExeption("余额不足")));
                        } else if (serviceResult.getCode() == 10108) {
                            return y.a((new ServerException("未实名认证", 10108)));
                        }
                        return y.a(new Throwable(RxHelper.getValidMessage(serviceResult)));
                    }
                });
    }

    public y<BoxOpenStatusInfo> getBoxOpenStatusInfo(int boxType) {
        return api.getBoxOpenStatusInfo(boxType).a(RxHelper.handleSchedulers()).a(RxHelper.handleBeanData());
    }

    /**
     * Returns the raw ServiceResult, so the caller must check isSuccess itself.
     */
    public y<ServiceResult<List<PrizeInfo>>> getPrizeRecord(int page, int pageSize, String sortType, long uid, String ticket) {
        return api.getPrizeRecord(page, pageSize, sortType, uid, ticket).a(RxHelper.handleSchedulers());
    }

    /**
     * Uses the same error mapping as openBox. The room uid always comes from AvRoomDataManager and
     * is sent as is, 0 included.
     */
    public y<KeyInfo> buyKey(int type, int count, String headMsg) {
        y<ServiceResult<KeyInfo>> result;
        if (type == 1) {
            result = api.buyKey(count, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), AvRoomDataManager.get().getRoomUid(), headMsg);
        } else {
            result = api.buyDiamondKey(count, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), AvRoomDataManager.get().getRoomUid(), headMsg);
        }
        return result.a(RxHelper.handleSchedulers())
                .a((h<ServiceResult<KeyInfo>, ac<? extends KeyInfo>>) serviceResult -> {
                    if (serviceResult.isSuccess() && serviceResult.getData() != null) {
                        return y.a(serviceResult.getData());
                    } else {
                        if (serviceResult.getCode() == 10108) {
                            return y.a((new ServerException("未实名认证", 10108)));
                        } else if (serviceResult.getCode() == 2103) {
                            return y.a((new BalanceNotEnoughExeption("余额不足")));
                        } else {
                            return y.a((new Throwable(RxHelper.getValidMessage(serviceResult))));
                        }
                    }
                });
    }

    /**
     * Type 1 reads the default key balance, and every other type reads the diamond one.
     */
    public y<KeyInfo> getKeyInfo(int type) {
        if (type == 1) {
            return api.getKeyInfo(AuthModel.get().getCurrentUid())
                    .a(RxHelper.singleMainResult());
        }
        return api.getDiamondKeyInfo(AuthModel.get().getCurrentUid())
                .a(RxHelper.singleMainResult());
    }

    /**
     * Also returns the raw ServiceResult. Type 1 reads prizesV2, and every other type reads the
     * diamond prize list.
     */
    public y<ServiceResult<List<PrizeInfo>>> getPrizes(int type) {
        if (type == 1) {
            return api.getPrizes().a(RxHelper.handleSchedulers());
        }
        return api.getLuckyPrizes().a(RxHelper.handleSchedulers());
    }

    public y<BoxCritActInfo> getBoxCritActInfo() {
        return api.getBoxCritActInfo().a(RxHelper.handleSchedulers()).a(RxHelper.handleBeanData());
    }

    /**
     * The result stays typed as Object, with no success check or unwrapping.
     */
    public y<Object> testBoxPushMsg(String roomUid, String msgType) {
        return api.testBoxPushMsg(roomUid, msgType).a(RxHelper.handleSchedulers());
    }

    public y<BoxActInfo> getBoxAct(int type) {
        return api.getBoxActivity(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), type, AvRoomDataManager.get().getRoomUid()).a(RxHelper.singleMainResult());
    }

    public y<List<WheelSurfMessageBean>> getDrawNotice(int boxType) {
        return api.getDrawNotice(boxType)
                .a(RxHelper.singleMainResult());
    }

    /**
     * Each draw, key and prize call here has a diamond twin that takes the same parameters.
     */
    private interface Api {

        @f(a = "box/configimgurl")
        y<ServiceResult<ConfigImgUrl>> getRule();

        @e
        @o(a = "box/drawV3")
        y<ServiceResult<OpenBoxResult>> openBox(@c(a = "keyNum") int keyNum, @c(a = "sendMessage") boolean msg, @c(a = "uid") long uid, @c(a = "roomUid") Long roomUid);

        @e
        @o(a = "box/diamond/draw")
        y<ServiceResult<OpenBoxResult>> openDiamondBox(@c(a = "keyNum") int keyNum, @c(a = "sendMessage") boolean msg, @c(a = "uid") long uid, @c(a = "roomUid") Long roomUid);

        @f(a = "box/open/status")
        y<ServiceResult<BoxOpenStatusInfo>> getBoxOpenStatusInfo(@t(a = "type") int type);

        @f(a = "box/drawrecord")
        y<ServiceResult<List<PrizeInfo>>> getPrizeRecord(@t(a = "page") int page, @t(a = "pageSize") int pageSize, @t(a = "sortType") String sortType, @t(a = "uid") long uid, @t(a = "ticket") String ticket);

        @e
        @o(a = "box/buykey")
        y<ServiceResult<KeyInfo>> buyKey(@c(a = "keyNum") int keyNum, @c(a = "uid") long uid, @c(a = "ticket") String ticket, @c(a = "roomUid") long roomUid, @c(a = "headMsg") String headMsg);

        @e
        @o(a = "box/diamond/buykey")
        y<ServiceResult<KeyInfo>> buyDiamondKey(@c(a = "keyNum") int keyNum, @c(a = "uid") long uid, @c(a = "ticket") String ticket, @c(a = "roomUid") long roomUid, @c(a = "headMsg") String headMsg);

        @f(a = "box/userkey")
        y<ServiceResult<KeyInfo>> getKeyInfo(@t(a = "uid") long uid);

        @f(a = "box/diamond/userkey")
        y<ServiceResult<KeyInfo>> getDiamondKeyInfo(@t(a = "uid") long uid);

        @f(a = "box/prizesV2")
        y<ServiceResult<List<PrizeInfo>>> getPrizes();

        @f(a = "box/diamond/prizes")
        y<ServiceResult<List<PrizeInfo>>> getLuckyPrizes();

        @f(a = "box/crit/act")
        y<ServiceResult<BoxCritActInfo>> getBoxCritActInfo();

        @e
        @o(a = "box/crit/act/pushmsg")
        y<Object> testBoxPushMsg(@c(a = "roomUid") String roomUid, @c(a = "msgType") String msgType);

        @e
        @o(a = "box/act")
        y<ServiceResult<BoxActInfo>> getBoxActivity(@c(a = "uid") long uid, @c(a = "ticket") String ticket, @c(a = "type") int type, @c(a = "roomUid") long roomUid);

        @f(a = "box/queryBoxNoticeRecord")
        y<ServiceResult<List<WheelSurfMessageBean>>> getDrawNotice(@t(a = "boxType") int boxType);

    }
}
