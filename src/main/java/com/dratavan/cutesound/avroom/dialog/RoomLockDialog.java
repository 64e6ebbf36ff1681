/*
 * A dialog with a password field and an OK button. On OK the trimmed password is checked and the
 * current room info is read from AvRoomDataManager. The owner's update sends the current uid,
 * while a manager's update also passes the room's uid; both resend the room's other fields
 * unchanged with the new password. The dialog closes on success and stays open on failure, with
 * the error shown as a toast. Stopping the dialog disposes a pending update.
 */
package com.dratavan.cutesound.avroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.RoomSettingModel;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * Sets the password of the current room (locks it, or changes the password). The owner updates his
 * room, a manager updates it by the room uid; the other settings are sent as they are.
 */
public class RoomLockDialog extends Dialog {
    private EditText pwdEdit;
    private Disposable disposable;

    public RoomLockDialog(Activity activity) {
        super(activity);
    }

    public void openDialog() {
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_lock);
        pwdEdit = findViewById(R.id.et_room_pwd);
        findViewById(R.id.tv_room_lock_ok).setOnClickListener(v -> lockRoom());
    }

    private void lockRoom() {
        String pwd = pwdEdit.getText().toString().trim();
        // Whitespace-only input trims to empty, so a blank password is refused.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show("请输入房间密码");
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Outside a room there is nothing to update, so the dialog just closes.
        if (roomInfo == null) {
            dismiss();
            return;
        }
        Single<RoomInfo> update;
        if (AvRoomDataManager.get().isRoomOwner()) {
            update = RoomSettingModel.get().updateRoomInfo(roomInfo.title, roomInfo.getRoomDesc(),
                    roomInfo.getIntroduction(), pwd, roomInfo.getRoomTag(), roomInfo.tagId,
                    AuthModel.get().getCurrentUid(), "", roomInfo.isHasAnimationEffect(), roomInfo.getAudioQuality());
        } else {
            update = RoomSettingModel.get().updateByAdmin(roomInfo.getUid(), roomInfo.title, roomInfo.getRoomDesc(),
                    roomInfo.getIntroduction(), pwd, roomInfo.getRoomTag(), roomInfo.tagId,
                    AuthModel.get().getCurrentUid(), "", roomInfo.isHasAnimationEffect(), roomInfo.getAudioQuality());
        }
        // Each tap overwrites disposable, so onStop disposes only the latest request.
        disposable = update.subscribe(info -> {
            ToastUtils.show("房间已上锁");
            dismiss();
        }, e -> ToastUtils.show(e.getMessage()));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
