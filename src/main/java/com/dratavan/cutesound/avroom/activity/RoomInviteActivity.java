/*
 * Started for a result with request code 200 and a seat position. It fetches the current chat
 * room's members through the NIM chat room service and lists the nicknames of those not on a mic.
 * The members list and the adapter's strings grow together in the same order, so a tapped row
 * index picks the matching member. That member's account is returned with the original position
 * under result code 100.
 */
package com.dratavan.cutesound.avroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_library.utils.LongUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the room's online users who are not on a mic seat; the one tapped is returned (result 100,
 * extras "account" and "position") to be invited to the seat the screen was opened for.
 */
public class RoomInviteActivity extends BaseActivity {
    private final List<ChatRoomMember> members = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Activity activity, int position) {
        Intent intent = new Intent(activity, RoomInviteActivity.class);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_invite);
        initTitleBar("邀请上麦");
        // Integer.MIN_VALUE stands for a start without a position; the value is passed back
        // unchanged.
        int position = getIntent().getIntExtra("position", Integer.MIN_VALUE);
        ListView listView = findViewById(R.id.lv_room_invite);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, index, id) -> {
            Intent data = new Intent();
            data.putExtra("account", members.get(index).getAccount());
            data.putExtra("position", position);
            setResult(100, data);
            finish();
        });
        // The room is looked up by the current room id as a string. The list starts empty and
        // fills only when this callback succeeds.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(String.valueOf(AvRoomDataManager.get().getRoomId()))
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> result) {
                        for (ChatRoomMember member : result) {
                            // Each account is parsed to a long uid to ask whether that member
                            // holds a seat; seated members are left out of both lists.
                            if (!AvRoomDataManager.get().isOnMic(LongUtils.parseLong(member.getAccount()))) {
                                members.add(member);
                                adapter.add(member.getNick());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        toast("获取房间成员失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        toast(exception.getMessage());
                    }
                });
    }
}
