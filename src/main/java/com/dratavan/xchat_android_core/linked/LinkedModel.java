/*
 * Holds one LinkedInfo in a process-wide singleton until a caller reads or replaces it; setting
 * null clears it. The holder class creates the instance lazily on the first get call, and the
 * JVM's class initialization makes that creation happen only once.
 */
package com.dratavan.xchat_android_core.linked;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.linked.bean.LinkedInfo;

/**
 * Keeps the last deep link's parameters until a screen uses them.
 */
public class LinkedModel extends BaseModel {
    private LinkedInfo linkedInfo;

    public static LinkedModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        static final LinkedModel INSTANCE = new LinkedModel();
    }

    public LinkedInfo getLinkedInfo() {
        return linkedInfo;
    }

    public void setLinkedInfo(LinkedInfo linkedInfo) {
        this.linkedInfo = linkedInfo;
    }
}
