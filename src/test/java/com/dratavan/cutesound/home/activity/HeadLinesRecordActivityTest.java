package com.dratavan.cutesound.home.activity;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.find;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;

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
    public void recordsOfTheAskedKindShowAndATapEntersTheRoom() throws Exception {
        String owner = login("13800009001", "记录房主");
        HomeApi.instance.record(5, "记录房主发了一个红包", Long.parseLong(owner));
        HomeApi.instance.record(4, "PK 结束", Long.parseLong(owner));

        Intent intent = new Intent().putExtra("type", 5);
        HeadLinesRecordActivity activity = Robolectric.buildActivity(HeadLinesRecordActivity.class, intent).setup().get();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(shows(activity.getWindow().getDecorView(), "记录房主发了一个红包"));

        RecyclerView page = find(activity.getSupportFragmentManager().getFragments().get(1).getView(), RecyclerView.class);
        page.getChildAt(0).performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(Long.parseLong(owner), room.getLongExtra("ROOM_UID", 0));
    }
}
