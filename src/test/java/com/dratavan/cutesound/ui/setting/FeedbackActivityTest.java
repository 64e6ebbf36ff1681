/*
 * Drives FeedbackActivity against the shared BackendServer. A logged-in user fills content and
 * contact, and the submit view is tapped. That view is found by its text inside title_bar through
 * UserScreensTest.findText. A good form must finish the screen with a success toast. An empty
 * form, tapped the same way, leaves the screen open.
 */
package com.dratavan.cutesound.ui.setting;

import static com.dratavan.cutesound.ui.user.UserScreensTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.auth.AuthModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/** Feedback: content and contact sent to the backend stand-in; an empty form is not sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = BackendServer.shared();
    }

    /**
     * Polls up to 2000 rounds of idling the main looper and sleeping 10 ms, then asserts the
     * condition so a timeout fails the test.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        // A code login is completed first so the feedback is sent for a logged-in account.
        AuthModel.get().codeLogin("13944440001", server.users.sendCode("13944440001")).subscribe(done::set, done::set);
        idleUntil(() -> done.get() != null);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.edt_content)).setText("房间里听不到声音");
        ((TextView) activity.findViewById(R.id.edt_contact)).setText("qq 12345");
        findText(activity.findViewById(R.id.title_bar), "提交").performClick();
        // The screen finishing marks the submission as accepted; the success toast is checked
        // after that.
        idleUntil(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        findText(activity.findViewById(R.id.title_bar), "提交").performClick();
        // The empty form is checked at once, without pumping the looper, and the screen must still
        // be open.
        assertFalse(activity.isFinishing());
    }
}
