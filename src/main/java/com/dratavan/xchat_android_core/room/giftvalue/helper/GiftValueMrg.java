/*
 * Keeps the gift value shown on each mic seat in step with the server by writing into the
 * GiftValueData attached to each RoomQueueInfo in AvRoomDataManager's mic map. Snapshots arrive
 * from GiftValueModel fetches, from chat room custom messages and from audio-room updates. Each
 * path builds a uid-to-value lookup and then walks the seats, and the timestamp stored in
 * GiftValueModel decides whether a snapshot is applied. Mic up, down and jump events are forwarded
 * to the server. After a fetch or a reconnect, the snapshot can be broadcast to the room as a
 * custom message. A single instance is reached through get().
 */
package com.dratavan.xchat_android_core.room.giftvalue.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.im.custom.bean.RoomGiftValueAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueCommonUpdate;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueData;
import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.LongUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class GiftValueMrg {
    /**
     * Wall-clock time in milliseconds of the last reconnect that was accepted; it starts at 0, so
     * the first call always passes the 5-second throttle.
     */
    private long reConnectTimeFlag = 0L;

    public static GiftValueMrg get() {
        return Helper.INSTANCE;
    }

    /**
     * Detaches observers from each seat's value holder and resets its value to 0. Seats without
     * GiftValueData are left untouched.
     */
    public void clearObsever() {
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (null == mMicQueueMemberMap) {
            return;
        }
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo item = mMicQueueMemberMap.valueAt(i);
            if (null != item) {
                if (null != item.giftValueData) {
                    item.giftValueData.removeObserver();
                    item.giftValueData.updateValue(0);
                }
            }
        }
    }

    /**
     * Pushes the room's current show flag into each seat's show holder and resets the displayed
     * value to 0, so a freshly toggled display starts from zero until the next snapshot arrives.
     */
    public void openOrCloseGiftValue() {
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (null == mMicQueueMemberMap) {
            return;
        }
        int size = mMicQueueMemberMap.size();
        boolean showGiftValue = AvRoomDataManager.get().isShowGiftValue();
        for (int i = 0; i < size; i++) {
            RoomQueueInfo item = mMicQueueMemberMap.valueAt(i);
            if (null != item) {
                if (null != item.giftValueData) {
                    item.giftValueData.getLdShow().setValue(showGiftValue);
                    item.giftValueData.getLdValue().setValue(0L);
                }
            }
        }
    }

    /**
     * With the compare flag set, a snapshot is applied only if its currentTime is strictly greater
     * than the stored version. For example, with a stored version of 100, a snapshot at 100 is
     * dropped and one at 101 is applied. Without the flag, the version is overwritten even by an
     * older snapshot.
     */
    public void updateRoomGiftValue(RoomGiftValue result, boolean isCompareCurrentTimeVersion) {
        if (null == result) {
            return;
        }
        if (isCompareCurrentTimeVersion) {
            if (result.getCurrentTime() > GiftValueModel.get().getCurrentTimeVersion()) {
                GiftValueModel.get().setCurrentTimeVersion(result.getCurrentTime());
            } else {
                return;
            }
        } else {
            GiftValueModel.get().setCurrentTimeVersion(result.getCurrentTime());
        }
        updateAllMicGiftValueByMsg(result);
    }

    /**
     * 根据礼物魅力值更新麦子列表的魅力值
     */
    public void updateRoomGiftValue(boolean isNeedSendMsg, final DialogActionCallback<String> callBack) {
        // When values are hidden, no request is made and the callback is never called.
        if (!AvRoomDataManager.get().isShowGiftValue()) {
            return;
        }
        // On error, the callback receives onFail(0, "onFail"). On success, the seats are updated
        // first, then the callback is notified, and only then is the optional broadcast sent.
        GiftValueModel.get().getAll()
                .doOnError(throwable -> {
                    if (throwable != null) {
                        if (null != callBack) {
                            callBack.onFail(0, "onFail");
                        }
                    }
                })
                .doOnSuccess(roomGiftValue -> {
                    updateAllMicGiftValueByMsg(roomGiftValue);
                    if (null != callBack) {
                        callBack.onSuccess("onSuccess");
                    }
                    // Broadcasting the fetched snapshot to other room members happens only when
                    // the caller asks for it.
                    if (!isNeedSendMsg) {
                        return;
                    }
                    sendRoomGiftValueMsg(roomGiftValue);
                })
                .subscribe();
    }

    /**
     * 更新麦序和魅力值, 供音频房调用
     */
    public void updateMicQueueCharm(GiftValueCommonUpdate value) {
        if (null == value) {
            return;
        }
        if (!AvRoomDataManager.get().isShowGiftValue()) {
            return;
        }
        if (null == AvRoomDataManager.get().mMicQueueMemberMap) {
            return;
        }
        // 更新魅力值
        RoomGiftValue roomGiftValue = value.getRoomGiftValue();
        if (null == roomGiftValue || CollectionUtils.isEmpty(roomGiftValue.getGiftValueVos())) {
            return;
        }
        // Equal timestamps are accepted here, unlike the strict check in updateRoomGiftValue. For
        // example, with a stored version of 100, a snapshot at 100 is still applied.
        if (roomGiftValue.getCurrentTime() >= GiftValueModel.get().getCurrentTimeVersion()) {
            GiftValueModel.get().setCurrentTimeVersion(roomGiftValue.getCurrentTime());
            // This path goes through updateAllMicGiftValue, which skips seats lacking
            // GiftValueData instead of creating it.
            updateAllMicGiftValue(roomGiftValue.getGiftValueVos());
        }
    }

    /**
     * 根据接受到的自定义消息更新麦上的魅力值
     *
     * @param giftValue 礼物价值自定义消息
     */
    public void updateAllMicGiftValueByMsg(RoomGiftValue giftValue) {
        if (null == giftValue) {
            return;
        }
        List<IndexGiftValue> giftValueVos = giftValue.getGiftValueVos();
        if (CollectionUtils.isEmpty(giftValueVos)) {
            return;
        }
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (null == mMicQueueMemberMap) {
            return;
        }
        // Sets the version unconditionally, so any snapshot that reaches this method becomes the
        // new reference, whatever comparison the caller did.
        GiftValueModel.get().setCurrentTimeVersion(giftValue.getCurrentTime());
        // Lookup from uid to value. A uid listed twice keeps the later value, and a uid that is
        // absent reads as 0 below.
        LongSparseArray<Long> sparseArray = new LongSparseArray<>();
        for (IndexGiftValue item : giftValueVos) {
            sparseArray.put(item.getUid(), item.getGiftValue());
        }
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo item = mMicQueueMemberMap.valueAt(i);
            int key = mMicQueueMemberMap.keyAt(i);
            if (item == null) {
                continue;
            }
            // A seated member always ends up with a GiftValueData, since one is created here when
            // missing.
            if (item.mChatRoomMember != null) { // 人
                long uid = LongUtils.parseLong(item.mChatRoomMember.getAccount());
                if (null == item.giftValueData) {
                    item.giftValueData = new GiftValueData();
                }
                long currentValue = sparseArray.get(uid, 0L);
                item.giftValueData.updateValue(currentValue);
            } else {
                // 房主
                if (key == -1 && AvRoomDataManager.get().isLeaveMode()) {
                    // An empty seat with key -1 shows the room owner's value while the room is in
                    // leave mode. Any other empty seat keeps whatever value it had.
                    long masterUid = AvRoomDataManager.get().getRoomUid();
                    if (null == item.giftValueData) {
                        item.giftValueData = new GiftValueData();
                    }
                    long currentValue = sparseArray.get(masterUid, 0L);
                    item.giftValueData.updateValue(currentValue);
                }
            }
        }
    }

    /**
     * 根据接口数据一次性更新麦序上所有人的魅力值
     */
    private void updateAllMicGiftValue(List<IndexGiftValue> result) {
        if (CollectionUtils.isEmpty(result)) {
            return;
        }
        // Same uid-to-value lookup as in updateAllMicGiftValueByMsg: duplicates keep the last
        // value, and absent uids read as 0.
        LongSparseArray<Long> sparseArray = new LongSparseArray<>();
        for (IndexGiftValue giftValue : result) {
            sparseArray.put(giftValue.getUid(), giftValue.getGiftValue());
        }
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (null == mMicQueueMemberMap) {
            return;
        }
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo item = mMicQueueMemberMap.valueAt(i);
            int key = mMicQueueMemberMap.keyAt(i);
            // Seats without GiftValueData are skipped, so this path never creates value holders.
            if (null == item || null == item.giftValueData) {
                continue;
            }
            GiftValueData giftValueData = item.giftValueData;
            if (item.mChatRoomMember == null) {
                // 离开模式下房主所在的麦位才更新, 其余空麦位清零
                if (AvRoomDataManager.get().isLeaveMode() && key == -1) {
                    long masterUid = AvRoomDataManager.get().getRoomUid();
                    giftValueData.updateValue(sparseArray.get(masterUid, 0L));
                } else {
                    // Empty seats other than the owner's seat in leave mode are reset to 0.
                    giftValueData.updateValue(0L);
                }
            } else {
                // For example, with entries (5, 300) and (7, 40), a seat holding account "5" shows
                // 300 and a seat holding account "8" shows 0.
                giftValueData.updateValue(sparseArray.get(LongUtils.parseLong(item.mChatRoomMember.getAccount()), 0L));
            }
        }
    }

    /**
     * Zeroes only the local seat at micPosition; no server request is made.
     */
    public void handleDownMic(int micPosition, String account) {
        if (!AvRoomDataManager.get().isShowGiftValue()) {
            return;
        }
        // 下麦之后魅力值清零
        updateByPos(micPosition, 0);
    }

    /**
     * The request is sent only while values are shown and the account is non-empty. Its result is
     * subscribed to and dropped.
     */
    public void requestJumpMic(int newPosition, int oldPosition, String account) {
        if (!AvRoomDataManager.get().isShowGiftValue()) {
            return;
        }
        if (!TextUtils.isEmpty(account)) {
            GiftValueModel.get().jumpMic(LongUtils.parseLong(account), newPosition, oldPosition)
                    .subscribe();
        }
    }

    public void requestDownMic(int micPosition, String account) {
        if (!AvRoomDataManager.get().isShowGiftValue()) {
            return;
        }
        if (!TextUtils.isEmpty(account)) {
            GiftValueModel.get().downMic(micPosition, account)
                    .subscribe();
        }
    }

    /**
     * This request is sent whether or not values are shown. On success, the callback receives the
     * string from the ignore-data transform; on error, it receives onFail(-1). With an empty
     * account, nothing is sent and the callback is never called.
     */
    public void requestUpMic(int micPosition, String account, final DialogActionCallback<String> callback) {
        if (!TextUtils.isEmpty(account)) {
            GiftValueModel.get().upMic(LongUtils.parseLong(account), micPosition)
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(String s) {
                            if (null != callback) {
                                callback.onSuccess(s);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != callback) {
                                callback.onFail(-1, "后台上麦失败");
                            }
                        }
                    });
        }
    }

    /**
     * The mic map is keyed by seat position. A missing seat, or a seat without GiftValueData,
     * makes this a no-op.
     */
    public void updateByPos(int micPosition, long giftValue) {
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (null == mMicQueueMemberMap) {
            return;
        }
        RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.get(micPosition);
        if (roomQueueInfo != null && null != roomQueueInfo.giftValueData) {
            roomQueueInfo.giftValueData.updateValue(giftValue);
        }
    }

    /**
     * The server is asked to take the seat down only when the account equals the current user's
     * uid written in decimal.
     */
    public void handleDownCrowdedMic(int micPosition, String account) {
        if (!AvRoomDataManager.get().isShowGiftValue()) {
            return;
        }
        if (Objects.equals(account, String.valueOf(AuthModel.get().getCurrentUid()))) {
            // 如果用户是自己的则要求后台处理下麦
            GiftValueModel.get().downMic(micPosition, String.valueOf(AuthModel.get().getCurrentUid()))
                    .subscribe();
        }
    }

    /**
     * Wraps the snapshot in a custom chat room message addressed to the current room id. Send
     * failures are only logged.
     */
    public void sendRoomGiftValueMsg(RoomGiftValue giftValue) {
        if (!AvRoomDataManager.get().isShowGiftValue()) {
            return;
        }
        RoomGiftValueAttachment attachment = new RoomGiftValueAttachment();
        attachment.setRoomGiftValue(giftValue);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getRoomId()), attachment);
        IMNetEaseManager.get().sendChatRoomMessage(message, new DialogActionCallback<ChatRoomMessage>() {
            @Override
            public void onSuccess(ChatRoomMessage chatRoomMessage) {

            }

            @Override
            public void onFail(int i, String msg) {
                Logger.d("onFail, " + i + ", " + msg);
            }
        });
    }

    /**
     * Calls arriving within 5000 ms of the last accepted one are ignored. For example, if one is
     * accepted at t=10000, a call at 14999 is dropped and one at 15000 proceeds. An accepted call
     * waits 5 seconds on the main thread before fetching.
     */
    @SuppressLint("CheckResult")
    public void handleReconnect(boolean isNeedNoticeOthers) {
        long nowTimeFlag = System.currentTimeMillis();
        if (nowTimeFlag - reConnectTimeFlag < 5000) {
            return;
        }
        reConnectTimeFlag = nowTimeFlag;
        Single.timer(5L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The fetch is skipped when no room is current once the delay ends.
                        if (null == AvRoomDataManager.get().mCurrentRoomInfo) {
                            return;
                        }
                        GiftValueModel.get().getAll()
                                .subscribe(new DontWarnObserver<RoomGiftValue>() {
                                    @Override
                                    public void acceptThrowable(RoomGiftValue result, Throwable error) {
                                        super.acceptThrowable(result, error);
                                        // This runs on failure too, with a null result, which
                                        // updateAllMicGiftValueByMsg ignores.
                                        updateAllMicGiftValueByMsg(result);
                                        // The snapshot is broadcast only when the caller asked for
                                        // it and the fetch returned a result without error.
                                        if (!isNeedNoticeOthers || null != error || null == result) {
                                            return;
                                        }
                                        RoomGiftValueAttachment attachment = new RoomGiftValueAttachment();
                                        attachment.setRoomGiftValue(result);
                                        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getRoomId()), attachment);
                                        IMNetEaseManager.get().sendChatRoomMessage(message, new DialogActionCallback<ChatRoomMessage>() {
                                            @Override
                                            public void onSuccess(ChatRoomMessage chatRoomMessage) {

                                            }

                                            @Override
                                            public void onFail(int i, String s) {
                                            }
                                        });
                                    }
                                });
                    }
                });
    }

    /**
     * Holder whose static field is initialised only when get() first touches it.
     */
    private static final class Helper {
        public static final GiftValueMrg INSTANCE = new GiftValueMrg();
    }
}
