package com.dratavan.cutesound.event;

/**
 * 关注动态刷新完成：圈子页据此播放图标动画。
 */
public class EventMessage {
}
