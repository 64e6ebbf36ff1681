package com.dratavan.cutesound.avroom.goldbox;

/**
 * 告诉中奖列表刷新的event
 */
public class BoxRefreshEvent {
}
