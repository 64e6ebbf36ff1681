/*
 * Stores a record for a logged-in room owner on the backend and hosts the room tab fragment. It
 * then follows the tab's fun-record button by building the record activity from the intent the tab
 * started. That activity must show the record on the pager's first page. Tapping the record's row
 * must start AVRoomActivity for the owner's room.
 */
package com.dratavan.cutesound.home.activity;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.clickRow;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.host;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.waitFor;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.room.view.RoomFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.HomeApi;

@RunWith(RobolectricTestRunner.class)
public class HeadLinesRecordActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void funRecordsOpenFromTheRoomTabAndATapEntersTheRoom() throws Exception {
        String owner = login("13800009001", "记录房主");
        HomeApi.instance.record(4, "记录房主的 PK 结束", Long.parseLong(owner));

        FragmentActivity tab = host(new RoomFragment());
        tab.findViewById(R.id.tv_fun_record).performClick();
        // Building from the started intent hands the activity whatever extras the tab put in it.
        HeadLinesRecordActivity activity = Robolectric.buildActivity(HeadLinesRecordActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(activity, "记录房主的 PK 结束"));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());

        // clickRow climbs from the text view to the row directly under the RecyclerView and clicks
        // that row.
        clickRow(activity.getWindow().getDecorView(), "记录房主的 PK 结束");
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(Long.parseLong(owner), room.getLongExtra("ROOM_UID", 0));
    }
}
