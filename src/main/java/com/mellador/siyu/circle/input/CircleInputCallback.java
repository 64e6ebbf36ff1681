/*
 * Receives comment-bar actions: sending with the stored reply target, plus like, ait and gift
 * clicks.
 */
package com.mellador.siyu.circle.input;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

public interface CircleInputCallback {

    void sendComment(String circleId, String commentId, UserInfo target, int position, int commentType);

    void onLikeClick();

    void onAitClick();

    void onGiftClick();
}
