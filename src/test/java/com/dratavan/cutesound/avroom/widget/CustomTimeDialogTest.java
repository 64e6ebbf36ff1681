/*
 * Checks the dialog that takes a number of minutes and starts the mic countdown of a room. A user
 * logs in and enters a room through AVRoomActivityTest's helpers. The test then types into the
 * minutes field and taps OK: empty input brings a toast, 75 is cut to 60 as it is typed, 0 keeps
 * the dialog open, and 5 closes it and sets the countdown flag. Each test starts and ends outside
 * any room.
 */
package com.dratavan.cutesound.avroom.widget;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.enter;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CustomTimeDialogTest {

    @BeforeClass
    public static void startBackend() {
        // Called only for its effect: the shared backend must be running before a test logs in.
        BackendServer.shared();
    }

    /** Leaves any room entered before, so the test enters its own and the next one too. */
    @Before
    @After
    public void leaveRoom() {
        AvRoomModel.get().exitRoom(null);
    }

    /** A tap on OK; ButterKnife's debounce lets the next tap through once the main looper ran. */
    private static void ok(CustomTimeDialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void minutesUpToSixtyStartTheMicCountdown() throws Exception {
        AVRoomActivity room = enter(login(BackendServer.shared(), "13955530001", "倒计时"));
        CustomTimeDialog dialog = new CustomTimeDialog(room);
        dialog.show();
        EditText minutes = dialog.findViewById(R.id.edit_time);

        // OK is tapped with the field still empty.
        ok(dialog);
        assertEquals("请输入倒计时时间!", ShadowToast.getTextOfLatestToast());
        // The cut to 60 and its toast come from typing alone, before any OK.
        minutes.setText("75");
        assertEquals("60", minutes.getText().toString());
        assertEquals("最长不能超过60分哦~", ShadowToast.getTextOfLatestToast());
        minutes.setText("0");
        ok(dialog);
        assertTrue(dialog.isShowing());

        // Cleared first, so the assertion below shows that this OK set the flag and not an earlier
        // test.
        AvRoomDataManager.get().setStartCountdown(false);
        minutes.setText("5");
        ok(dialog);
        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        // Recorded, for MainActivity.onRoomExit to send its stop when the room is left.
        assertTrue(AvRoomDataManager.get().isStartCountdown());
    }
}
