/*
 * Exercises the room's more menu through a real AVRoomActivity: the bottom "more" button opens a
 * dialog whose entries are then tapped. Locking sends a password, and unlocking clears it. Both
 * are checked against the room info read back from the server, not only against the local lock
 * flag. An empty password leaves the room unlocked. A visitor sees no lock entry and can turn gift
 * effects off and on again, back to where they started. Feedback and settings start their
 * activities, settings with the current RoomInfo. Each test leaves the room itself, and @After
 * exits once more.
 */
package com.dratavan.cutesound.avroom.widget;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.enter;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.activity.RoomSettingActivity;
import com.dratavan.cutesound.ui.setting.FeedbackActivity;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Users;

/** The room's more menu (issue 7, job 9): lock/unlock, gift effects, feedback. */
@RunWith(RobolectricTestRunner.class)
public class RoomMoreMenuDialogTest {

    @BeforeClass
    public static void startBackend() {
        // Started once before any test, since login and entering a room go through it.
        BackendServer.shared();
    }

    @After
    public void leaveRoom() {
        // Runs after each test even when an assertion fails, so a test that stopped before
        // room.exitRoom() does not leave the next one inside a room.
        AvRoomModel.get().exitRoom(null);
    }

    private static Dialog openMenu(AVRoomActivity room) {
        room.findViewById(R.id.tv_bottom_more).performClick();
        // The menu dialog is shown through the main looper, so the looper is idled before the
        // latest dialog is taken.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whichever dialog was shown last; callers rely on that being the menu just
        // opened.
        return ShadowDialog.getLatestDialog();
    }

    /** The room's password as the server has it ("" for none). */
    private static String serverPwd(long ownerUid) throws Exception {
        // A one-element array lets the lambdas store the answer. Null means no answer yet, and
        // "error" marks a failed request.
        String[] pwd = {null};
        AvRoomModel.get().getRoomInfo(ownerUid).subscribe(
                info -> pwd[0] = TextUtils.isEmpty(info.getRoomPwd()) ? "" : info.getRoomPwd(), e -> pwd[0] = "error");
        waitFor(() -> pwd[0] != null);
        return pwd[0];
    }

    @Test
    public void ownerLocksAndUnlocksTheRoom() throws Exception {
        long owner = login(BackendServer.shared(), "16677710001", "锁房的人");
        // The user enters their own room, which makes them its owner with the lock entry shown.
        AVRoomActivity room = enter(owner);

        Dialog menu = openMenu(room);
        TextView lock = menu.findViewById(R.id.tv_room_lock);
        assertEquals("房间上锁", lock.getText().toString());
        lock.performClick();
        // The password dialog opened by the tap is now the latest one.
        Dialog lockDialog = ShadowDialog.getLatestDialog();
        ((EditText) lockDialog.findViewById(R.id.et_room_pwd)).setText("2580");
        lockDialog.findViewById(R.id.tv_room_lock_ok).performClick();
        // The local lock flag is awaited before the server's copy is read.
        waitFor(() -> AvRoomDataManager.get().isRoomLock());
        assertEquals("2580", serverPwd(owner));

        menu = openMenu(room);
        assertEquals("房间解锁", ((TextView) menu.findViewById(R.id.tv_room_lock)).getText().toString());
        menu.findViewById(R.id.tv_room_lock).performClick();
        // Once the room is locked, the same entry opens a list of choices. Item 1 is unlock, and
        // picking it brings a confirmation whose positive button is pressed.
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("房间解锁", shadowOf(choices).getItems()[1].toString());
        shadowOf(choices).clickOnItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !AvRoomDataManager.get().isRoomLock());
        assertFalse(AvRoomDataManager.get().isRoomLock());
        assertEquals("", serverPwd(owner));
        room.exitRoom();
    }

    @Test
    public void emptyPasswordLocksNothing() throws Exception {
        long owner = login(BackendServer.shared(), "16677710002", "空密码");
        AVRoomActivity room = enter(owner);
        openMenu(room).findViewById(R.id.tv_room_lock).performClick();
        // OK is pressed with the password field left empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_room_lock_ok).performClick();
        assertEquals("请输入房间密码", ShadowToast.getTextOfLatestToast());
        // Checked at once: with no password no request is awaited.
        assertFalse(AvRoomDataManager.get().isRoomLock());
        room.exitRoom();
    }

    @Test
    public void giftEffectsTurnOffAndOn() throws Exception {
        // The owner is only registered, never logged in; the user who logs in next enters the
        // owner's room as a visitor.
        long owner = Users.uid(BackendServer.shared().users.add("16677710003", "pw1234", "特效房主"));
        login(BackendServer.shared(), "16677710004", "看特效的");
        AVRoomActivity room = enter(owner);
        // The starting value is read rather than assumed, and the expectations follow from it. For
        // example, true means the label reads "关闭礼物特效", and a tap makes the value false with the
        // toast "礼物特效已关闭".
        boolean before = AvRoomDataManager.get().mIsNeedGiftEffect;

        Dialog menu = openMenu(room);
        // A visitor gets no lock entry.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_room_lock).getVisibility());
        TextView effect = menu.findViewById(R.id.tv_gift_effect);
        assertEquals(before ? "关闭礼物特效" : "开启礼物特效", effect.getText().toString());
        effect.performClick();
        // The value is checked with no wait, so the tap must change it on the spot.
        assertEquals(!before, AvRoomDataManager.get().mIsNeedGiftEffect);
        assertEquals(before ? "礼物特效已关闭" : "礼物特效已开启", ShadowToast.getTextOfLatestToast());

        // A second tap, from a freshly opened menu, brings the value back to where it started.
        openMenu(room).findViewById(R.id.tv_gift_effect).performClick();
        assertEquals(before, AvRoomDataManager.get().mIsNeedGiftEffect);
        room.exitRoom();
    }

    @Test
    public void feedbackAndSettingsOpenTheirScreens() throws Exception {
        long owner = login(BackendServer.shared(), "16677710005", "反馈房主");
        AVRoomActivity room = enter(owner);
        openMenu(room).findViewById(R.id.tv_room_feedback).performClick();
        // getNextStartedActivity removes each started intent in order, so the feedback check has
        // to come before the settings one.
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        openMenu(room).findViewById(R.id.tv_room_setting).performClick();
        Intent settings = shadowOf(room).getNextStartedActivity();
        assertEquals(RoomSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen gets the room as a Serializable RoomInfo under "roomInfo"; its id
        // must match the room entered.
        assertEquals(AvRoomDataManager.get().getRoomId(), ((RoomInfo) settings.getSerializableExtra("roomInfo")).getRoomId());
        room.exitRoom();
    }
}
