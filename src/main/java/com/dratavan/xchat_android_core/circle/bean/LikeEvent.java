/*
 * Carries a moment whose like state changed; only the constructor sets it, and receivers read it.
 */
package com.dratavan.xchat_android_core.circle.bean;

/**
 * 点赞状态变化，携带已更新的动态。
 */
public class LikeEvent {
    private MeCircleBean dynamicInfo;

    public LikeEvent(MeCircleBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public MeCircleBean getDynamicInfo() {
        return dynamicInfo;
    }
}
