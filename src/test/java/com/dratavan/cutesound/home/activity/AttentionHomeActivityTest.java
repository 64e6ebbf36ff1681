/*
 * Tests the followed rooms screen against the shared backend. One user opens a room, and a second
 * user logs in and stars it; the screen is opened as that second user. Tapping the row's left part
 * must start AVRoomActivity with the owner's uid. Cancelling the follow and confirming the dialog
 * must remove the row and show the empty text. login returns the uid as a string, and each later
 * login makes that user the current one.
 */
package com.dratavan.cutesound.home.activity;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.find;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.openRoom;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.await;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AttentionHomeActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /**
     * Runs a fixed 50 rounds of idling plus 10 ms sleep (about half a second) with no end
     * condition, giving backend replies time to arrive.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void followedRoomOpensAndUnfollowLeavesTheEmptyView() throws Exception {
        String owner = login("13800008001", "收藏房主");
        openRoom(owner);
        login("13800008002", "收藏者");
        // The star is placed by the second user, since that user logged in last.
        await(AvRoomModel.get().starRoom(Long.parseLong(owner)));

        AttentionHomeActivity activity = Robolectric.buildActivity(AttentionHomeActivity.class).setup().get();
        idle();
        // The first page lists the rooms followed, latest first.
        View root = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(shows(root, "收藏房主的房间"));

        RecyclerView list = find(root, RecyclerView.class);
        // Row 0 is this user's only followed room; rl_left opens it and tv_cancel starts the
        // unfollow.
        list.getChildAt(0).findViewById(R.id.rl_left).performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(Long.parseLong(owner), room.getLongExtra("ROOM_UID", 0));

        list.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(shows(root, "收藏房主的房间"));
        assertTrue(shows(root, activity.getString(R.string.not_attention_room)));
    }
}
