/*
 * Inflates the bottom bar layout into this horizontal LinearLayout and forwards each button tap to
 * one RoomBottomBarCallback method. The mic and room-sound buttons also show state. Callers set
 * that state with setMicBtnOpen and setRemoteMuteOpen, or with refreshView, which reads the voice
 * engine's mute flag. The bar starts with the mic button hidden and the room's sound shown as on.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.RoomBottomBarCallback;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;

/**
 * 房间底部操作栏: send a message, own mic (only on a seat), the room's sound, faces, messages,
 * gifts and more; taps go to the listener.
 */
public class BottomView extends LinearLayout {
    /**
     * May stay null. Every tap checks it, so taps before setBottomViewListener do nothing.
     */
    private RoomBottomBarCallback listener;
    /**
     * Kept as a field because its visibility, enabled state, selection and text change after
     * inflation.
     */
    private final TextView micBtn;
    private final TextView remoteMuteBtn;

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_room_bottom_view, this, true);
        micBtn = findViewById(R.id.tv_bottom_mic);
        remoteMuteBtn = findViewById(R.id.tv_bottom_remote_mute);
        // The listener field is read when the tap happens, so a listener set later still receives
        // taps from these handlers.
        findViewById(R.id.tv_bottom_send_msg).setOnClickListener(v -> {
            if (listener != null) listener.onSendMsgBtnClick();
        });
        micBtn.setOnClickListener(v -> {
            if (listener != null) listener.onOpenMicBtnClick();
        });
        remoteMuteBtn.setOnClickListener(v -> {
            if (listener != null) listener.onRemoteMuteBtnClick();
        });
        findViewById(R.id.tv_bottom_face).setOnClickListener(v -> {
            if (listener != null) listener.onSendFaceBtnClick();
        });
        findViewById(R.id.tv_bottom_msg).setOnClickListener(v -> {
            if (listener != null) listener.onMsgBtnClick();
        });
        findViewById(R.id.tv_bottom_gift).setOnClickListener(v -> {
            if (listener != null) listener.onSendGiftBtnClick();
        });
        findViewById(R.id.tv_bottom_more).setOnClickListener(v -> {
            if (listener != null) listener.onMoreBtnClick();
        });
        // A new bar hides the mic button until showMicBtn is called for a user on a seat, and
        // marks the room's sound as on.
        hideMicBtn();
        setRemoteMuteOpen(true);
    }

    public void setBottomViewListener(RoomBottomBarCallback listener) {
        this.listener = listener;
    }

    public void showMicBtn() {
        micBtn.setVisibility(VISIBLE);
    }

    public void hideMicBtn() {
        micBtn.setVisibility(GONE);
    }

    public void setMicBtnEnable(boolean enable) {
        micBtn.setEnabled(enable);
    }

    /** open: the own microphone is on. */
    public void setMicBtnOpen(boolean open) {
        // Selected state and label move together: open selects the button and shows 闭麦, closed
        // clears it and shows 开麦.
        micBtn.setSelected(open);
        micBtn.setText(open ? "闭麦" : "开麦");
    }

    /** open: the room's sound is on. */
    public void setRemoteMuteOpen(boolean open) {
        remoteMuteBtn.setSelected(open);
        remoteMuteBtn.setText(open ? "静音" : "取消静音");
    }

    /** The mic button shows the own microphone as the voice has it. */
    public void refreshView() {
        // The engine's isMute flag is inverted, so a muted engine shows the mic as closed.
        setMicBtnOpen(!RtcEngineManager.get().isMute);
    }
}
