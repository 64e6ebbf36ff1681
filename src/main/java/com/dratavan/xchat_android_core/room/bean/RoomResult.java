package com.dratavan.xchat_android_core.room.bean;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;

/** The server's answer to opening a room: the room, or a failure code and message. */
public class RoomResult extends ServiceResult<RoomInfo> {
}
