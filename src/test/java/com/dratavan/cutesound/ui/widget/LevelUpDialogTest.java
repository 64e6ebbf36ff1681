/*
 * Checks the level-up dialog screen. show starts it from a plain activity with a level name and a
 * type, then builds it from the captured intent. Type 2 is a charm level-up that closes on a
 * five-second timer: a TestScheduler replaces RxJava's computation scheduler so time is advanced
 * by hand, and @After resets the plugins so later tests get the real schedulers back. Type 3 is a
 * medal, closed with its button.
 */
package com.dratavan.cutesound.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dratavan.cutesound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class LevelUpDialogTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    private LevelUpDialog show(int type) {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        LevelUpDialog.start(main, "土豪三级", type, "");
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(LevelUpDialog.class, intent).setup().get();
    }

    @Test
    public void charmLevelUpShowsTheNewLevelAndClosesAfterFiveSeconds() {
        TestScheduler clock = new TestScheduler();
        // Must be installed before the dialog is built, so that its timer is scheduled on the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        LevelUpDialog dialog = show(2);

        assertEquals("恭喜你，魅力等级提升为", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("土豪三级", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        // At 4900 ms the timer is still 100 ms short; the next 100 ms reaches five seconds and the
        // dialog finishes.
        clock.advanceTimeBy(4900, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isFinishing());
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void medalAndCloseButton() {
        // Uses the real schedulers, since closing here comes from the button and not the timer.
        LevelUpDialog dialog = show(3);

        assertEquals("恭喜你，获得成就", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(dialog.isFinishing());
    }
}
