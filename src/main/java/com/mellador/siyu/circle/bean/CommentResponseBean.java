package com.mellador.siyu.circle.bean;

/**
 * moments/comment 的返回数据（调用方只读结果码与消息）。
 */
public class CommentResponseBean {
}
