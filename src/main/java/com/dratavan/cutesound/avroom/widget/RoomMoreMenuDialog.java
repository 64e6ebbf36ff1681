/*
 * The room's more menu. onCreate sets each toggle's label from the current room state in
 * AvRoomDataManager. It shows six entries only to the owner or a manager and wires ten entries to
 * onClick. onClick closes the menu and maps the tapped view's id to one listener method. Labels
 * are set only in onCreate, so state that changes while the dialog is open is not redrawn.
 */
package com.dratavan.cutesound.avroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

/**
 * The room's "more" menu. The owner and the managers also get the public-screen, setting, tool,
 * lock, charm-value and PK entries; every tap closes the menu and goes to the listener.
 */
public class RoomMoreMenuDialog extends Dialog implements View.OnClickListener {
    private OnMenuItemClickListener onMenuItemClickListener;

    public RoomMoreMenuDialog(Context context) {
        super(context);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_more_menu);
        AvRoomDataManager manager = AvRoomDataManager.get();
        // A missing room counts as a public screen that is open, so the label offers to close it.
        boolean closeScreen = manager.mCurrentRoomInfo != null && manager.mCurrentRoomInfo.isCloseScreen();
        ((TextView) findViewById(R.id.tv_close_screen)).setText(closeScreen ? "打开公屏" : "关闭公屏");
        ((TextView) findViewById(R.id.tv_room_lock)).setText(manager.isRoomLock() ? "房间解锁" : "房间上锁");
        ((TextView) findViewById(R.id.tv_gift_value)).setText(manager.isShowGiftValue() ? "关闭心动值" : "开启心动值");
        ((TextView) findViewById(R.id.tv_gift_effect)).setText(manager.mIsNeedGiftEffect ? "关闭礼物特效" : "开启礼物特效");
        // The owner and the managers count alike for the admin-only entries.
        boolean admin = manager.isRoomOwner() || manager.isManager();
        int[] adminIds = {R.id.tv_close_screen, R.id.tv_room_setting, R.id.tv_room_tool, R.id.tv_room_lock,
                R.id.tv_gift_value, R.id.tv_start_pk};
        // Hidden admin entries still get the click listener, but a GONE view cannot be tapped.
        for (int id : adminIds) {
            findViewById(id).setVisibility(admin ? View.VISIBLE : View.GONE);
            findViewById(id).setOnClickListener(this);
        }
        // These four entries are shown to every user.
        int[] ids = {R.id.tv_gift_effect, R.id.tv_room_feedback, R.id.tv_room_activity, R.id.tv_room_share};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The menu closes on every tap, even when no listener is set.
        dismiss();
        if (onMenuItemClickListener == null) {
            return;
        }
        // Each id maps to exactly one listener method; a view outside these ten does nothing.
        int id = v.getId();
        if (id == R.id.tv_close_screen) {
            onMenuItemClickListener.onCloseScreenClick();
        } else if (id == R.id.tv_room_setting) {
            onMenuItemClickListener.onRoomSettingClick();
        } else if (id == R.id.tv_room_tool) {
            onMenuItemClickListener.onRoomToolClick();
        } else if (id == R.id.tv_room_lock) {
            onMenuItemClickListener.onRoomLockClick();
        } else if (id == R.id.tv_gift_value) {
            onMenuItemClickListener.onGiftValueClick();
        } else if (id == R.id.tv_start_pk) {
            onMenuItemClickListener.onStartPkClick();
        } else if (id == R.id.tv_gift_effect) {
            onMenuItemClickListener.onGiftEffectClick();
        } else if (id == R.id.tv_room_feedback) {
            onMenuItemClickListener.onFeedbackClick();
        } else if (id == R.id.tv_room_activity) {
            onMenuItemClickListener.onRoomActivityClick();
        } else if (id == R.id.tv_room_share) {
            onMenuItemClickListener.onShareClick();
        }
    }

    /**
     * No method receives the toggle's current label, so each toggle entry reports only the tap.
     */
    public interface OnMenuItemClickListener {
        void onCloseScreenClick();

        void onRoomSettingClick();

        void onRoomToolClick();

        void onRoomLockClick();

        void onFeedbackClick();

        void onStartPkClick();

        void onGiftEffectClick();

        void onGiftValueClick();

        void onRoomActivityClick();

        void onShareClick();
    }
}
