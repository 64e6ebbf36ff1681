package com.dratavan.cutesound.ui.im.avtivity;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.host;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.await;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.home.fragment.MessageFragment;

import com.dratavan.xchat_android_core.user.UserModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The visitors screen, opened from the message tab: who looked at the user's page (first tab). */
@RunWith(RobolectricTestRunner.class)
public class VisitorListActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void visitorsOfMyPageAreListed() throws Exception {
        String host = login("13800003001", "主人");
        login("13800003002", "来访者");
        await(UserModel.get().requestUserInfo(Long.parseLong(host)));
        login("13800003001", "主人");

        FragmentActivity tab = host(new MessageFragment());
        tab.findViewById(R.id.msg_visitor).performClick();
        Activity visitors = Robolectric.buildActivity(VisitorListActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 2000 && !shows(visitors.getWindow().getDecorView(), "来访者"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shows(visitors.getWindow().getDecorView(), "来访者"));
    }
}
