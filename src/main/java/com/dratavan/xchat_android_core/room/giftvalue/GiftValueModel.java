/*
 * Wraps the room gift-value HTTP endpoints as single-result reactive calls, filling in the current
 * room uid from AvRoomDataManager and the caller's uid and ticket from AuthModel. Mic up, down and
 * jump calls and the open and close switches discard the response payload through
 * RxHelper.handleIgnoreData. The value queries and the single-mic clear unwrap a RoomGiftValue
 * through RxHelper.singleMainResult. The class is a lazily created singleton reached through
 * get(). It also stores a version timestamp that callers read and write to decide whether an
 * incoming value snapshot is newer than the last one applied.
 */
package com.dratavan.xchat_android_core.room.giftvalue;

import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.utils.LongUtils;

import io.reactivex.Single;

import java.util.ArrayList;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p> 处理礼物 </p>
 *
 */
public class GiftValueModel extends BaseModel implements IGiftValueModel {
    /**
     * Timestamp of the last gift-value snapshot applied. It starts at 0 and changes only through
     * setCurrentTimeVersion, so callers compare a snapshot's currentTime against it to order
     * updates.
     */
    private long currentTimeVersion;


    /**
     * Returns the instance held by the nested holder class, which the JVM initialises on first
     * access to Helper, so the model is built once without explicit locking.
     */
    public static GiftValueModel get() {
        return Helper.INSTANCE;
    }

    /**
     * Proxy built by RxNet from the annotated Api interface; it is created once because the model
     * itself is a singleton.
     */
    private final Api api = RxNet.create(Api.class);

    @Override
    public Single<String> openGiftValue(boolean isOpen) {
        // Both endpoints return the same response type, so one chain applies the ignore-data
        // transform whichever branch is taken.
        Single<ServiceResult<JsonElement>> observable;
        long roomUid = AvRoomDataManager.get().getRoomUid();
        if (isOpen) {
            observable = api.open(roomUid);
        } else {
            observable = api.close(roomUid);
        }
        return observable
                .compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> upMic(long uid, int micPosition) {
        return api.upMic(AvRoomDataManager.get().getRoomUid(), uid, micPosition).compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> downMic(int micPosition, String account) {
        // The account string is parsed into the numeric mic uid that the endpoint expects.
        return api.downMic(AvRoomDataManager.get().getRoomUid(), LongUtils.parseLong(account), micPosition).compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> jumpMic(long uid, int newMicPosition, int oldMicPosition) {
        // The endpoint takes the old position before the new one, so the two positions are passed
        // in the reverse of this method's parameter order.
        return api.jumpMic(AvRoomDataManager.get().getRoomUid(), uid, oldMicPosition, newMicPosition).compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<RoomGiftValue> getAll() {
        return getGiftValueForUserId();
    }

    /**
     * 针对用户粒度
     */
    @Override
    public Single<RoomGiftValue> getGiftValueForUserId() {
        // Sends the current mic uid list as the targetUids query, so the response covers only the
        // users named there.
        return api.getAllForMicSet(AuthModel.get().getCurrentUid(), AvRoomDataManager.get().getRoomUid(), AvRoomDataManager.get().getMicUidList(), AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    public Single<RoomGiftValue> getGiftValueForRoomId() {
        long roomUid = AvRoomDataManager.get().getRoomUid();
        // Asks for the room owner's value alone by sending the room uid with a trailing comma as
        // the target list; for example, room uid 1001 gives targetUids "1001,".
        return api.getAllForMicSet(AuthModel.get().getCurrentUid(), AvRoomDataManager.get().getRoomUid(), roomUid + ",", AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    /**
     * Walks the mic map in index order, parsing the account of each seated member into a uid. It
     * then appends the room owner's uid unless it is already present, so the owner appears once.
     * For example, seats holding 5 and 7 with owner 9 give [5, 7, 9]; with owner 5 they give [5,
     * 7].
     */
    public ArrayList<Long> getMicGiftValue() {
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        ArrayList<Long> list = new ArrayList<>();
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo item = mMicQueueMemberMap.get(mMicQueueMemberMap.keyAt(i));
            if (item.mChatRoomMember != null) {
                list.add(LongUtils.parseLong(item.mChatRoomMember.getAccount()));
            }
        }
        long roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        if (!list.contains(roomUid)) {
            list.add(roomUid);
        }
        return list;
    }

    @Override
    public Single<RoomGiftValue> clearSingleMicValue(long uid) {
        // The server answers a single-mic clear with a full RoomGiftValue, which is unwrapped here
        // for the caller.
        return api.clearSingleMicValue(AvRoomDataManager.get().getRoomUid(), uid).compose(RxHelper.singleMainResult());
    }

    @Override
    public long getCurrentTimeVersion() {
        return currentTimeVersion;
    }

    @Override
    public void setCurrentTimeVersion(long currentTimeVersion) {
        this.currentTimeVersion = currentTimeVersion;
    }

    /**
     * Holder whose static field is initialised only when get() first touches it.
     */
    private static final class Helper {
        public static final GiftValueModel INSTANCE = new GiftValueModel();
    }

    interface Api {

        /**
         * 枚举所有麦位的魅力值
         */
        @GET("/room/gift/value/get")
        Single<ServiceResult<RoomGiftValue>> getAll(@Query("roomUid") long roomUid);

        /**
         * The targetUids parameter is a comma-separated string rather than a list, so callers
         * format it themselves.
         */
        @GET("/room/gift/value/mic/get")
        Single<ServiceResult<RoomGiftValue>> getAllForMicSet(@Query("uid") long loginId,
                                                        @Query("roomUid") long roomUid,
                                                        @Query("targetUids") String targetUids,
                                                        @Query("ticket") String ticket
        );

        /**
         * 清除单个麦位的魅力值
         *
         * @param roomUid 房间UID
         * @param uid     麦位UID
         */
        @DELETE("/room/gift/value/clean")
        Single<ServiceResult<RoomGiftValue>> clearSingleMicValue(@Query("roomUid") long roomUid, @Query("micUid") long uid);


        /**
         * 开启魅力值
         *
         * @param roomUid 房间UID
         */
        @POST("/room/gift/value/open")
        @FormUrlEncoded
        Single<ServiceResult<JsonElement>> open(@Field("roomUid") long roomUid);

        /**
         * 关闭魅力值
         *
         * @param roomUid 房间UID
         */
        @POST("/room/gift/value/close")
        @FormUrlEncoded
        Single<ServiceResult<JsonElement>> close(@Field("roomUid") long roomUid);

        /**
         * 用户在指定位置上麦
         *
         * @param roomUid     房间UID
         * @param micUid      麦位UID
         * @param micPosition 麦位位置
         */
        @POST("/room/gift/value/up/mic")
        @FormUrlEncoded
        Single<ServiceResult<JsonElement>> upMic(@Field("roomUid") long roomUid, @Field("micUid") long micUid, @Field("position") int micPosition);

        /**
         * 用户下麦
         *
         * @param roomUid     房间UID
         * @param micUid      麦位UID
         * @param micPosition 麦位位置
         */
        @POST("/room/gift/value/down/mic")
        @FormUrlEncoded
        Single<ServiceResult<JsonElement>> downMic(@Field("roomUid") long roomUid, @Field("micUid") long micUid, @Field("position") int micPosition);

        /**
         * 在原始麦位下麦之后更换到新的麦位
         *
         * @param roomUid     房间UID
         * @param uid         用户UID
         * @param micPosition 原坐标
         */
        @POST("/room/gift/value/jump/mic")
        @FormUrlEncoded
        Single<ServiceResult<JsonElement>> jumpMic(@Field("roomUid") long roomUid, @Field("micUid") long uid, @Field("oldPosition") int micPosition, @Field("newPosition") int newPosition);

    }
}
