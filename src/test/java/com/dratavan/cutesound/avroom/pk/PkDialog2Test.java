/*
 * Uses Robolectric to check what PkDialog2 shows for a PK given to it. A running PK should show
 * its topic, the score gap between the two teams and the word 票数. Calling updatePkInfo with an
 * ended PK should show PK结束, store the new info in AvRoomDataManager and open a PkWinDialog over
 * it.
 */
package com.dratavan.cutesound.avroom.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.RoomPkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PkDialog2Test {

    /**
     * Gson parses this JSON with its usual leniency, so unquoted keys and single-quoted strings
     * are accepted. There are two one-member teams, 11 (Amy) and 12 (Bob), and winner is left out
     * when null; for example, pk(13, 3, 5, "12") gives Bob's team 5 against 3 with team 12 as
     * winner.
     */
    private static RoomPkInfo pk(int status, int amyScore, int bobScore, String winner) {
        return new Gson().fromJson("{pkId:'7',pkStatus:" + status + ",vote:true,pkTopic:'PK惩罚：唱歌',operUid:'1',"
                + (winner == null ? "" : "winner:'" + winner + "',")
                + "pkTeams:[{teamId:'11',score:" + amyScore + ",teamMembers:[{uid:11,nick:'Amy',avatar:'http://a/amy.png'}]},"
                + "{teamId:'12',score:" + bobScore + ",teamMembers:[{uid:12,nick:'Bob',avatar:'http://a/bob.png'}]}]}", RoomPkInfo.class);
    }

    @Test
    public void aRunningPkShowsScoresAndItsEndShowsTheWinner() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The test uses status 12 for the running PK: Amy leads 3 to 1 and there is no winner yet.
        PkDialog2 dialog = new PkDialog2(activity, pk(12, 3, 1, null));
        dialog.show();
        // Runs the work the dialog posted to the main looper, so the texts are set before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PK惩罚：唱歌", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The gap is 3 − 1 = 2.
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_gap)).getText().toString());
        assertEquals("票数", ((TextView) dialog.findViewById(R.id.tv_type)).getText().toString());

        // The test uses status 13 for the ended PK: Bob is now ahead 5 to 3 and team 12 is named
        // winner.
        dialog.updatePkInfo(pk(13, 3, 5, "12"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PK结束", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(13, AvRoomDataManager.get().roomPkInfo.getPkStatus());
        Dialog winner = ShadowDialog.getLatestDialog();
        assertTrue(winner instanceof PkWinDialog);
        assertTrue(winner.isShowing());
    }
}
