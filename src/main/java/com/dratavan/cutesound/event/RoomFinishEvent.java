package com.dratavan.cutesound.event;

/**
 * Posted on EventBus when the room the user is in was closed; code 0 means it was blocked, with
 * the reason in blockInfo.
 */
public class RoomFinishEvent {
    private final int data;
    private final String blockInfo;

    public RoomFinishEvent(int data, String blockInfo) {
        this.data = data;
        this.blockInfo = blockInfo;
    }

    public int getData() {
        return data;
    }

    public String getBlockInfo() {
        return blockInfo;
    }
}
