/*
 * Carries the chosen sort field and direction as plain ints, both 0 unless set; each setter
 * returns the event for chaining.
 */
package com.mellador.siyu.circle.event;

/**
 * 评论排序改变。
 */
public class CommentSortEvent {
    private int sortType;
    private int sortOrder;

    public int getSortType() {
        return sortType;
    }

    public CommentSortEvent setSortType(int sortType) {
        this.sortType = sortType;
        return this;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public CommentSortEvent setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }
}
