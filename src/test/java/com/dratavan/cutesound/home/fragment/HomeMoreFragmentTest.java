/*
 * Tests the "more" home tab against the shared backend. One user opens a room and another logs in.
 * The test asks HomeModel for the tag sections to find the section that holds the owner's room. It
 * then hosts the fragment, waits until the list has that many items, scrolls to the section and
 * waits for the room title and a tag label. Tapping the room's row must start AVRoomActivity with
 * the owner's uid.
 */
package com.dratavan.cutesound.home.fragment;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.clickRow;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.host;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.openRoom;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.waitFor;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.await;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.home.bean.FunRoomInfo;
import com.dratavan.xchat_android_core.home.bean.HomeMoreList;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeMoreFragmentTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tagsAndTheirRoomsShowAndARoomOpens() throws Exception {
        // Numbers of this test only (an earlier test's user would keep its own nick and room title).
        String owner = login("13800071001", "更多房主");
        openRoom(owner);
        login("13800071002", "更多访客");

        // Rooms opened by earlier tests in this JVM come first (fuller rooms first), so the page is
        // scrolled to the tag section that holds this test's room.
        List<HomeMoreList> more = (List<HomeMoreList>) await(HomeModel.get().getMoreList());
        // Index of the first section listing the owner's room, or -1 when none does; the outer
        // loop stops at the first hit. For example, a match in the second of three sections gives
        // 1.
        int section = -1;
        for (int i = 0; i < more.size() && section < 0; i++) {
            for (FunRoomInfo room : more.get(i).getRooms()) {
                if (room.getUid() == Long.parseLong(owner)) section = i;
            }
        }
        assertTrue(section >= 0);

        FragmentActivity host = host(new HomeMoreFragment());
        RecyclerView content = host.findViewById(R.id.content_recycler_view);
        // Waits until the adapter has more than section items, so scrolling to that position is
        // possible.
        for (int i = 0; i < 2000 && content.getAdapter().getItemCount() <= section; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Scrolling and then idling lays out the section's rows, so their texts can be found.
        content.scrollToPosition(section);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waitFor(host, "更多房主的房间"));
        assertTrue(waitFor(host, "娱乐"));

        clickRow(host.getWindow().getDecorView(), "更多房主的房间");
        Intent room = shadowOf(host).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(Long.parseLong(owner), room.getLongExtra("ROOM_UID", 0));
    }
}
