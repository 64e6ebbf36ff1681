/*
 * MiddleActivity's deep-link handling is checked, with a fresh user logged in before each test.
 * link builds the extra MiddleActivity reads. A type "2" link must start AVRoomActivity with
 * ROOM_UID parsed from roomUid, finish, and leave LinkedModel with no stored link. Any other type
 * only finishes. The third test sends a VIEW URL instead, checks that the package manager resolves
 * it to MiddleActivity, and expects the same room start from the URL's query parameters.
 */
package com.dratavan.cutesound;

import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.microquation.linkedme.android.util.LinkProperties;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.linked.LinkedModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** A deep link to a room (type "2") opens the room for a signed-in user; the link is used once. */
@RunWith(RobolectricTestRunner.class)
public class MiddleActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Called for its side effect: the shared server is up before any login in this class.
        BackendServer.shared();
    }

    /**
     * A LinkProperties is stored under lmLinkProperties, with type and roomUid both as strings in
     * its control params. MiddleActivity therefore has to parse roomUid into a long.
     */
    private static Intent link(String type, String roomUid) {
        LinkProperties properties = new LinkProperties();
        properties.getControlParams().put("type", type);
        properties.getControlParams().put("roomUid", roomUid);
        return new Intent().putExtra("lmLinkProperties", properties);
    }

    @Test
    public void roomLinkOpensTheRoom() throws Exception {
        login("13800006101", "链接用户");
        Activity middle = Robolectric.buildActivity(MiddleActivity.class, link("2", "8801")).setup().get();
        Intent room = shadowOf(middle).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        // The string "8801" must arrive as the long 8801.
        assertEquals(8801L, room.getLongExtra("ROOM_UID", 0));
        assertTrue(middle.isFinishing());
        assertNull(LinkedModel.get().getLinkedInfo());
    }

    @Test
    public void otherLinkTypesOpenNothing() throws Exception {
        login("13800006102", "链接用户二");
        Activity middle = Robolectric.buildActivity(MiddleActivity.class, link("9", "8802")).setup().get();
        // Type "9" starts nothing, yet the activity still finishes instead of staying on screen.
        assertNull(shadowOf(middle).getNextStartedActivity());
        assertTrue(middle.isFinishing());
    }

    @Test
    public void aLinkOpenedAsAUrlReachesMiddleActivityAndOpensTheRoom() throws Exception {
        login("13800006903", "链接用户三");
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("youni://linkedme?type=2&roomUid=8803"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager tests the manifest's intent filter for this scheme
        // with the BROWSABLE category, not only MiddleActivity's code.
        android.content.pm.ResolveInfo target = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(MiddleActivity.class.getName(), target.activityInfo.name);
        org.robolectric.android.controller.ActivityController<MiddleActivity> controller = Robolectric.buildActivity(MiddleActivity.class, view).setup();
        Intent room = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(8803L, room.getLongExtra("ROOM_UID", 0));
        // Destroyed here so this controller's activity ends with the test.
        controller.destroy();
    }
}
