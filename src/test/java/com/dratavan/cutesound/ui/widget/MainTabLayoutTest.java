/*
 * Checks the main tab bar as a standalone view. Taps report tab indexes to the listener and select
 * the tapped tab. The message tab caps its shown count at 99+ while keeping the real count, and
 * the home tab can switch to a back-to-top label.
 */
package com.dratavan.cutesound.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dratavan.cutesound.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabLayoutTest {

    @Test
    public void tabClicksSelectTabsAndMessageTabShowsUnreadCount() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainTabLayout tabs = new MainTabLayout(host);
        List<Integer> clicked = new ArrayList<>();
        // Each tap adds that tab's index to clicked.
        tabs.setOnTabClickListener(clicked::add);

        tabs.findViewById(R.id.main_circle_tab).performClick();
        tabs.findViewById(R.id.main_me_tab).performClick();
        assertEquals(2, clicked.size());
        // The second tap, on the me tab, reports index 3.
        assertEquals(3, (int) clicked.get(1));
        assertTrue(tabs.findViewById(R.id.main_me_tab).isSelected());

        tabs.setMsgNum(120);
        // 120 is above 99, so the label shows 99+, while getMsgNum still returns 120.
        assertEquals("消息 99+", ((TextView) tabs.findViewById(R.id.main_msg_tab)).getText().toString());
        assertEquals(120, tabs.getMsgNum());

        // Passing true switches the home tab's label to back to top.
        tabs.homeTabBackTop(true);
        assertEquals("回顶部", ((TextView) tabs.findViewById(R.id.main_home_tab)).getText().toString());
    }
}
