package com.dratavan.cutesound.avroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.fragment.ChatRoomMainFragment;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketDetail;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

/**
 * The room screen: enters the room of the owner uid it is started with (its info, chat room and
 * voice channel) and hosts the room's fragments; leaving it leaves the room.
 */
public class AVRoomActivity extends BaseActivity {
    private long roomUid;
    private int source;
    private ImageView giftIcon;
    private ChatRoomMainFragment roomFragment;

    public static void start(Context context, long roomUid) {
        start(context, roomUid, 0, 0);
    }

    public static void start(Context context, long roomUid, int type) {
        start(context, roomUid, type, 0);
    }

    /**
     * @param type   the kind of room the caller shows
     * @param source where the room was entered from, told to the server on entering
     */
    public static void start(Context context, long roomUid, int type, int source) {
        Intent intent = new Intent(context, AVRoomActivity.class);
        intent.putExtra("ROOM_UID", roomUid);
        intent.putExtra("type", type);
        intent.putExtra("source", source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Enters the room with the detail of a red packet grabbed from outside it (extra "red_detail"). */
    public static void start(Context context, long roomUid, RedPacketDetail redPacketDetail) {
        Intent intent = new Intent(context, AVRoomActivity.class);
        intent.putExtra("ROOM_UID", roomUid);
        intent.putExtra("red_detail", redPacketDetail);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithType(Context context, long roomUid, int type) {
        start(context, roomUid, type);
    }

    public static void startFrom(Context context, long roomUid, int type, int source) {
        start(context, roomUid, type, source);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        giftIcon = findViewById(R.id.iv_room_gift);
        readIntent(getIntent());
        // The room's screen (title, charm, rank strip, gift effects) holds the seats, public
        // screen and bottom bar; it is there before entering, to hear the entered event.
        if (savedInstanceState == null) {
            roomFragment = ChatRoomMainFragment.newInstance(roomUid, false, source,
                    (RedPacketDetail) getIntent().getSerializableExtra("red_detail"));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_room_content, roomFragment).commitNow();
        } else {
            roomFragment = (ChatRoomMainFragment) getSupportFragmentManager().findFragmentById(R.id.fl_room_content);
        }
        enterRoom();
        // Put out of the room (kicked by the owner, blacklisted, the room closed): leave it and its screen.
        mCompositeDisposable.add(IMNetEaseManager.get().getChatRoomEventObservable()
                .filter(event -> event.getEvent() == 2).subscribe(event -> exitRoom()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        long newRoomUid = intent.getLongExtra("ROOM_UID", 0);
        // Tapping the room the user is in only brings it back.
        if (newRoomUid != 0 && newRoomUid != AvRoomDataManager.get().getRoomUid()) {
            AvRoomModel.get().exitRoom(null);
            readIntent(intent);
            if (roomFragment != null) {
                roomFragment.onNewIntent(intent);
            }
            enterRoom();
        }
    }

    private void readIntent(Intent intent) {
        roomUid = intent.getLongExtra("ROOM_UID", 0);
        source = intent.getIntExtra("source", 0);
    }

    private void enterRoom() {
        if (roomUid == AvRoomDataManager.get().getRoomUid() && AvRoomDataManager.get().mCurrentRoomInfo != null) {
            return;
        }
        mCompositeDisposable.add(AvRoomModel.get().enterRoom(roomUid)
                .subscribe(roomInfo -> {
                }, throwable -> {
                    toast(throwable.getMessage());
                    finish();
                }));
    }

    /** Where gifts fly to and from on this screen. */
    public ImageView getGiftIcon() {
        return giftIcon;
    }

    /** Results of the screens the room's fragments open through this activity (the invite list) go to them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (roomFragment != null) {
            roomFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void exitRoom() {
        AvRoomModel.get().exitRoom(null);
        finish();
    }
}
