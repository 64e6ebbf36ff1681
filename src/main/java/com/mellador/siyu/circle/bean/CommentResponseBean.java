/*
 * Holds a single id, readable through getId; this class itself never sets it.
 */
package com.mellador.siyu.circle.bean;

/**
 * moments/comment 的返回数据：新评论的 id。
 */
public class CommentResponseBean {
    private String id;

    public String getId() {
        return id;
    }
}
