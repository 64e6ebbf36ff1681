/*
 * Walks the start-up flow by following intents: each screen is built with Robolectric from the
 * intent the previous screen started, which next() finds and checks. The helpers waitFor and show
 * idle the main looper between short sleeps, so backend replies and posted UI work can land before
 * the test reads state or texts. The second test checks that once the guide has been passed, a
 * fresh launcher goes straight to MainActivity and finishes itself.
 */
package com.dratavan.cutesound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.cutesound.ui.login.InputCodeActivity;
import com.dratavan.cutesound.ui.login.LoginActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The start as a new user meets it: launcher, guide, main screen, login against the backend stand-in,
 * the four tabs. Each screen's visible texts are printed (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startBackend() {
        // Gets the shared backend running before any test starts screens that call it.
        BackendServer.shared();
    }

    @Test
    public void newUserGoesFromTheLauncherThroughLoginToTheFourTabs() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // On a first run the launcher must start the guide.
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, next(launcher, UserGuideActivity.class)).setup().get();
        ((ViewPager) guide.findViewById(R.id.view_page)).setCurrentItem(2);
        show(guide);
        guide.findViewById(R.id.enter_home).performClick();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next(guide, MainActivity.class)).setup();
        MainActivity main = controller.get();
        show(main);
        // Without a login the main screen must start LoginActivity; next() fails the test
        // otherwise.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(main, LoginActivity.class)).setup().get();
        show(login);
        login.getBinding().etPhone.setText("13977770001");
        // Requesting a code opens the code entry screen and makes the backend store a code for the
        // number, which the test reads back from the backend's user store.
        login.getBinding().tvGetCode.performClick();
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class, next(login, InputCodeActivity.class)).setup().get();
        waitFor(() -> BackendServer.shared().users.lastCode("13977770001") != null);
        show(input);
        input.getBinding().etCode.setText(BackendServer.shared().users.lastCode("13977770001"));
        // Entering the code leads to login; the wait ends once a user id above 0 is current.
        waitFor(() -> AuthModel.get().getCurrentUid() > 0);

        // Clicks the four tabs in order and prints each resulting screen.
        for (int tab : new int[]{R.id.main_home_tab, R.id.main_circle_tab, R.id.main_msg_tab, R.id.main_me_tab}) {
            main.findViewById(tab).performClick();
            show(main);
        }
        controller.destroy();
        // Logs out and ignores the result, so the login from this test does not carry over to the
        // other test through AuthModel.
        AuthModel.get().logout().subscribe((result, error) -> { });
    }

    @Test
    public void afterTheFirstRunTheLauncherOpensTheMainScreen() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Passing the guide once is what lets the next launcher skip it.
        Robolectric.buildActivity(UserGuideActivity.class, next(launcher, UserGuideActivity.class)).setup().get()
                .findViewById(R.id.enter_home).performClick();
        Activity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // next() asserts that the second launcher started MainActivity, not the guide.
        next(again, MainActivity.class);
        assertTrue(again.isFinishing());
    }

    /**
     * Started intents without a component are skipped. If none is left, intent is null and the
     * assertion below fails, because the expected name is never null.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        // Comparing class names makes a failure show which screen was started instead.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Polls up to 2000 times with 10 ms sleeps, about 20 seconds plus idle time, then asserts so a
     * timeout fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Prints the screen's visible texts, in layout order. */
    private static void show(Activity activity) throws InterruptedException {
        // About 300 ms of idling and sleeping lets pending main-thread work and replies settle
        // before the texts are read.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty text falls back to the hint, so empty input fields still print their prompt;
            // newlines are replaced so each screen prints on one line.
            CharSequence shown = text.length() > 0 ? text : ((TextView) view).getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
