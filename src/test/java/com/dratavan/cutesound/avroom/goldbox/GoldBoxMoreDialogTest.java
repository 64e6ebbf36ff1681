/*
 * Robolectric tests of the gold box's more sheet and the dialogs it opens: publishing a headline,
 * a headline the gold cannot pay for, the draw record, the rules, the jackpot and the message
 * switch. Before each test, a fresh account with 1000 gold enters its own room, the box is shown,
 * and the test waits until the box shows its key count. more() taps the box's more button,
 * optionally an item on the sheet, and returns the latest dialog. leaveRoom turns box messages
 * back on and exits the room afterwards.
 */
package com.dratavan.cutesound.avroom.goldbox;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.enter;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.shows;
import static com.dratavan.xchat_android_core.auth.AuthModelTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.home.viewmodel.HeadLinesViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.home.bean.FunHeadlinesInfo;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;

/** The gold box's "more" sheet and what it opens, from inside a room as GoldBoxActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class GoldBoxMoreDialogTest {

    private JsonObject account;
    private GoldBoxActivity box;

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Before
    public void openTheBoxInARoom() throws Exception {
        AvRoomModel.get().exitRoom(null);
        BackendServer server = BackendServer.shared();
        // The last four digits of nanoTime, zero-padded, finish the phone, so an ending of 42
        // gives the suffix 0042; each test run gets a new account this way.
        String phone = "1360200" + String.format("%04d", System.nanoTime() % 10000);
        long me = login(server, phone, "宝箱迷");
        account = server.users.get(me);
        account.addProperty("goldNum", 1000);
        AVRoomActivity room = enter(me);
        // The box is built with the room and shown like a dialog; later tests read and click its
        // views directly.
        box = new GoldBoxActivity(room, 1);
        box.show();
        // The key price reaches the box with its key count; the headline dialog is priced from it.
        TextView keys = box.findViewById(R.id.tv_key_num);
        waitFor(() -> keys.getText().length() > 0);
    }

    @After
    public void leaveRoom() {
        // theMessageSwitchIsKeptInPreferences turns box messages off, so they are switched back on
        // before the next test.
        BoxModel.get().setMsgOpen(true);
        AvRoomModel.get().exitRoom(null);
    }

    /** Taps "more" on the box, then the sheet's item; returns the dialog that opened. */
    private Dialog more(int item) {
        box.findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Item 0 means only the sheet is wanted, and the sheet itself is returned.
        if (item != 0) {
            sheet.findViewById(item).performClick();
        }
        // The second idle lets the item's dialog show, so the latest dialog is the new one and not
        // the sheet.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static boolean waitShows(Dialog dialog, String text) throws Exception {
        // The check is made once more after the wait so callers can assert on its result.
        waitFor(() -> shows(dialog.getWindow().getDecorView(), text));
        return shows(dialog.getWindow().getDecorView(), text);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void publishingAHeadlineBuysTenKeys() throws Exception {
        Dialog headline = more(R.id.get_wish_lucky);
        assertTrue(headline instanceof PublishHeadLineDialog);
        ((EditText) headline.findViewById(R.id.et_content)).setText("今晚一起打气球");
        headline.findViewById(R.id.tv_publish).performClick();

        TextView keys = box.findViewById(R.id.tv_key_num);
        // Publishing is expected to buy 10 keys, shown as the key count.
        waitFor(() -> "10".contentEquals(keys.getText()));
        assertEquals("10", keys.getText().toString());
        // 10 keys at 20 gold cost 200, leaving 800 of the 1000.
        assertEquals(1000 - 10 * 20, account.get("goldNum").getAsDouble(), 0.001);
        HeadLinesViewModel headlines = new HeadLinesViewModel();
        headlines.type = 6;
        // The headline is read back through a HeadLinesViewModel with type 6, and the first
        // entry's content is the buyer's nick, a full-width colon and the text.
        FunHeadlinesInfo published = ((ServiceResult<List<FunHeadlinesInfo>>) await(headlines.getSingle())).getData().get(0);
        assertEquals("宝箱迷：今晚一起打气球", published.getContent());
    }

    @Test
    public void anExaltedHeadlineTheGoldCannotPayLeadsToRecharge() throws Exception {
        Dialog headline = more(R.id.get_wish_lucky);
        // The exalted option prices the headline at 2000 gold, more than the 1000 the account
        // holds.
        headline.findViewById(R.id.rb_exalted).performClick();
        assertEquals("2000", ((TextView) headline.findViewById(R.id.tv_gold)).getText().toString());
        headline.findViewById(R.id.tv_publish).performClick();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("余额不足，请充值", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused purchase must leave the gold untouched.
        assertEquals(1000, account.get("goldNum").getAsDouble(), 0.001);
    }

    @Test
    public void theDrawRecordListsWhatWasWon() throws Exception {
        ((EditText) box.findViewById(R.id.et_num)).setText("1");
        box.findViewById(R.id.tv_open_box).performClick();
        // A paid draw of one key has gone through once the gold drops below 1000.
        waitFor(() -> account.get("goldNum").getAsDouble() < 1000);

        Dialog record = more(R.id.record_list);
        assertTrue(record instanceof BoxRecordDialog);
        // The record is expected to show the single draw's count as x1.
        assertTrue(waitShows(record, "x1"));
    }

    @Test
    public void theRulesShowAndClose() {
        Dialog rules = more(R.id.wish_or_lucky_illustrate);
        assertTrue(rules instanceof BoxHelpDialog);
        rules.findViewById(R.id.iv_close).performClick();
        assertFalse(rules.isShowing());
    }

    @Test
    public void theJackpotListsTheBoxPrizes() throws Exception {
        // The jackpot opens from a button on the box, not from the more sheet.
        box.findViewById(R.id.stv_jackpot).performClick();
        Dialog jackpot = ShadowDialog.getLatestDialog();
        assertTrue(jackpot instanceof JackpotDialog);
        assertTrue(waitShows(jackpot, "座驾"));
        // The prize list is expected to hold 4 entries, and one of them shows the text 座驾.
        assertEquals(4, ((RecyclerView) jackpot.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theMessageSwitchIsKeptInPreferences() {
        Dialog sheet = more(0);
        ((CompoundButton) sheet.findViewById(R.id.msg_switch)).setChecked(false);
        assertFalse(BoxModel.get().isMsgOpen());
        // The switch writes box_msg_open to preferences; the read passes true as its default, so
        // the check only passes once false has been stored.
        assertEquals(false, SharedPreferenceUtils.get("box_msg_open", true));
    }
}
