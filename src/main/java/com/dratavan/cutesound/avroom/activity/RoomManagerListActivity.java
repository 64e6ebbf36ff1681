/*
 * Builds a single TextView in code from the current room's manager list held by AvRoomDataManager,
 * one nickname and a newline per member. The text is read once in onCreate, so managers added
 * later show only when the screen is opened again.
 */
package com.dratavan.cutesound.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dratavan.cutesound.base.BaseActivity;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

/** The managers of the current room, one nickname a line. */
public class RoomManagerListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomManagerListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (ChatRoomMember member : AvRoomDataManager.get().mRoomManagerList) {
            text.append(member.getNick()).append('\n');
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
