/*
 * Names one moment by id; the chaining setter lets it be built in one expression.
 */
package com.mellador.siyu.circle.event;

/**
 * 某条动态的评论数需要刷新。
 */
public class CircleRefreshEvent {
    private String circleId;

    public String getCircleId() {
        return circleId;
    }

    public CircleRefreshEvent setCircleId(String circleId) {
        this.circleId = circleId;
        return this;
    }
}
