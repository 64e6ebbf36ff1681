/*
 * Shows a confirmation with an invitation text built from the current room's title and uid. When
 * the user confirms, it enters the public chat hall room and sends that text there as a chat room
 * message. A toast reports either outcome.
 */
package com.dratavan.cutesound.avroom.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;

import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;

import java.util.HashMap;

/**
 * 发布到首页：把当前房间（名字和房间号）作为一条邀请发到首页的公聊大厅。
 */
public class ShareHomeDialog {

    private final Context context;

    public ShareHomeDialog(Context context) {
        this.context = context;
    }

    public void openDialog() {
        RoomInfo room = AvRoomDataManager.get().mCurrentRoomInfo;
        // Without a current room no dialog opens.
        if (room == null) {
            return;
        }
        // The room number in the text is the room's uid, and the same text is shown and later
        // published.
        String text = "我在「" + room.getTitle() + "」（房间号 " + room.getUid() + "），快来一起玩";
        new AlertDialog.Builder(context)
                .setTitle("发布到首页")
                .setMessage(text)
                .setPositiveButton("发布", (dialog, which) -> publish(text))
                .setNegativeButton("取消", null)
                .show();
    }

    @SuppressLint("CheckResult")
    private void publish(String text) {
        // The hall id is sent as a string because chat room ids are strings.
        String hall = String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId());
        // Only a member of a chat room may send to it, so the hall is entered first.
        NIMClient.getService(ChatRoomService.class).enterChatRoom(hall, new HashMap<>()).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Any result code other than 200 counts as a failed entry, and nothing is sent.
                if (code != 200) {
                    ToastUtils.show("发布失败");
                    return;
                }
                // The toast reports success only when the send completes without an error.
                IMNetEaseManager.get().sendChatRoomMessage(ChatRoomMessageBuilder.createChatRoomTextMessage(hall, text), false)
                        .subscribe((message, error) -> ToastUtils.show(error == null ? "已发布到首页" : "发布失败"));
            }
        });
    }
}
