/*
 * Declares the calls behind seat charm values, each answered as an RxJava Single. They switch the
 * display on or off, follow users onto, off and between seats, fetch the values and clear one
 * user's value. A time version can also be stored and read back.
 */
package com.dratavan.xchat_android_core.room.giftvalue;

import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;

import io.reactivex.Single;

/** 房间麦位魅力值 */
public interface IGiftValueModel {

    Single<String> openGiftValue(boolean isOpen);

    Single<String> upMic(long uid, int micPosition);

    Single<String> downMic(int micPosition, String account);

    Single<String> jumpMic(long uid, int newMicPosition, int oldMicPosition);

    Single<RoomGiftValue> getAll();

    Single<RoomGiftValue> getGiftValueForUserId();

    Single<RoomGiftValue> clearSingleMicValue(long uid);

    long getCurrentTimeVersion();

    void setCurrentTimeVersion(long currentTimeVersion);
}
