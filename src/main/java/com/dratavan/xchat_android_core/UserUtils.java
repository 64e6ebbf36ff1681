package com.dratavan.xchat_android_core;

import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

/** Facts about the signed-in user used across models. */
public class UserUtils {
    /** Owner uid of the room the user is in, 0 outside rooms. */
    public static long getCurrentRoomUid() {
        return AvRoomDataManager.get().getRoomUid();
    }
}
