/*
 * A callback whose single method carries a submitted comment's text, circle, parent, author, list
 * position and type.
 */
package com.drarotra.dkplayer.listener;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * 评论输入框提交：parentId 为空时是主评论，否则是对它的回复；type 为 2 时回复的是子评论。
 */
public interface CommentSubmitListener {

    void submitComment(String commentText, String circleId, String parentId, UserInfo userInfo, int position, int type);
}
