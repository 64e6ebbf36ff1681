/*
 * A Robolectric test of buying draws in the gold box from inside the viewer's own room. The test
 * edits the account's gold directly on the backend's user record and reads deductions back from
 * that same record. GoldBoxActivity is built with the room and shown like a dialog. A paid draw of
 * 3 keys is expected to take 20 gold per key and leave the key count at 0; with no gold, the
 * refusal alert's positive button opens the wallet from the room.
 */
package com.dratavan.cutesound.avroom.goldbox;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.enter;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GoldBoxActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /** Leaves any room entered before, so the test enters its own and the next one too. */
    @Before
    @After
    public void leaveRoom() {
        AvRoomModel.get().exitRoom(null);
    }

    /** Types count into the box and taps "open". */
    private static void open(GoldBoxActivity box, int count) {
        // Running the main looper first lets the box finish its pending work before the count is
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) box.findViewById(R.id.et_num)).setText(String.valueOf(count));
        box.findViewById(R.id.tv_open_box).performClick();
    }

    @Test
    public void goldBuysTheKeysOfADrawAndWithoutGoldTheDrawLeadsToRecharge() throws Exception {
        BackendServer server = BackendServer.shared();
        // Phone numbers are unique in the suite: login by phone finds the first account with it.
        long me = login(server, "13966430001", "抽奖者");
        JsonObject account = server.users.get(me);
        // The JsonObject is the backend's record itself, so later reads of goldNum show what the
        // server deducted.
        account.addProperty("goldNum", 100000);
        AVRoomActivity room = enter(me);
        GoldBoxActivity box = new GoldBoxActivity(room, 1);
        box.show();
        TextView keys = box.findViewById(R.id.tv_key_num);

        open(box, 3);
        // The wait needs both the deduction and the key count showing 0, because the two update
        // separately.
        waitFor(() -> account.get("goldNum").getAsDouble() < 100000 && "0".contentEquals(keys.getText()));
        // With 3 keys at 20 gold, 100000 - 60 leaves 99940; gold is read as a double, hence the
        // tolerance.
        assertEquals(100000 - 3 * 20, account.get("goldNum").getAsDouble(), 0.001);
        assertEquals("0", keys.getText().toString());

        account.addProperty("goldNum", 0);
        open(box, 2);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("余额不足，请充值", shadowOf(refused).getMessage().toString());
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The wallet is started from the room activity, so the started intent is read from the
        // room.
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), next.getComponent().getClassName());
    }
}
