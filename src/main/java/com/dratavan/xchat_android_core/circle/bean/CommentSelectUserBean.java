package com.dratavan.xchat_android_core.circle.bean;

import java.io.Serializable;

/**
 * 选择用户列表的一行（目前没有字段被读取）。
 */
public class CommentSelectUserBean implements Serializable {
}
