/*
 * Two Robolectric tests of BuglyUpgradeActivity. Its close and cancel buttons must each finish a
 * freshly built instance, and Beta.upgradeListener must start the activity only when it is given
 * upgrade info.
 */
package com.dratavan.cutesound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.proguard.B;
import com.tencent.bugly.proguard.x;
import com.tencent.bugly.proguard.y;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The upgrade screen opens without upgrade info and its close controls close it. */
@RunWith(RobolectricTestRunner.class)
public class BuglyUpgradeActivityTest {

    @Test
    public void closeButtonsCloseTheScreen() {
        Activity upgrade = Robolectric.buildActivity(BuglyUpgradeActivity.class).setup().get();
        upgrade.findViewById(R.id.close_button).performClick();
        assertTrue(upgrade.isFinishing());

        // A second instance is built because the first is already finishing.
        Activity again = Robolectric.buildActivity(BuglyUpgradeActivity.class).setup().get();
        again.findViewById(R.id.cancel_button).performClick();
        assertTrue(again.isFinishing());
    }

    /** The Application's upgrade listener as Bugly calls it: a found upgrade (its strategy record) opens the screen. */
    @Test
    public void aFoundUpgradeOpensTheUpgradeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Null upgrade info must not start any activity.
        Beta.upgradeListener.onUpgrade(0, null, false, false);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The record gets non-null values in these fields before UpgradeInfo is built from it.
        B strategy = new B();
        strategy.j = new y();
        strategy.k = new x();
        strategy.q = new HashMap<>();
        Beta.upgradeListener.onUpgrade(0, new UpgradeInfo(strategy), false, true);
        // The activity is expected to be started through the Application, so the Application's
        // shadow records the intent.
        assertEquals(BuglyUpgradeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
