package com.mellador.siyu.circle.bean;

/**
 * 点赞接口的返回数据（调用方只读结果码与消息）。
 */
public class ThumbsupReponseBean {
}
