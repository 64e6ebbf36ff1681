package com.dratavan.cutesound.home.fragment;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.clickRow;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.host;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.openRoom;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.waitFor;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.dratavan.cutesound.avroom.activity.AVRoomActivity;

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
    public void tagsAndTheirRoomsShowAndARoomOpens() throws Exception {
        String owner = login("13800007001", "更多房主");
        openRoom(owner);
        login("13800007002", "更多访客");

        FragmentActivity host = host(new HomeMoreFragment());
        assertTrue(waitFor(host, "更多房主的房间"));
        assertTrue(waitFor(host, "娱乐"));

        clickRow(host.getWindow().getDecorView(), "更多房主的房间");
        Intent room = shadowOf(host).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(Long.parseLong(owner), room.getLongExtra("ROOM_UID", 0));
    }
}
