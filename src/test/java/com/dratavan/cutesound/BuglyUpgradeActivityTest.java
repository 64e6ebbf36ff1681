package com.dratavan.cutesound;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The upgrade screen opens without upgrade info and its close controls close it. */
@RunWith(RobolectricTestRunner.class)
public class BuglyUpgradeActivityTest {

    @Test
    public void closeButtonsCloseTheScreen() {
        Activity upgrade = Robolectric.buildActivity(BuglyUpgradeActivity.class).setup().get();
        upgrade.findViewById(R.id.close_button).performClick();
        assertTrue(upgrade.isFinishing());

        Activity again = Robolectric.buildActivity(BuglyUpgradeActivity.class).setup().get();
        again.findViewById(R.id.cancel_button).performClick();
        assertTrue(again.isFinishing());
    }
}
