/*
 * TextView that shows a welcome line naming a user who enters the room.
 */
package com.dratavan.cutesound.ui.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/** The welcome line a room shows when a noble enters it. */
public class AvRoomNobleWelcomeView extends TextView {

    public AvRoomNobleWelcomeView(Context context) {
        super(context);
    }

    public AvRoomNobleWelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the welcome text around nick and makes the view visible, so a hidden view appears on
     * each call.
     */
    public void setData(ChatRoomMessage message, String nick) {
        setText("欢迎 " + nick + " 进入房间");
        setVisibility(VISIBLE);
    }
}
