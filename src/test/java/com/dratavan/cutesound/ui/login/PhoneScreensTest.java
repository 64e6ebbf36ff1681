/*
 * Drives ForgetPswActivity and BinderPhoneActivity against the shared BackendServer, whose
 * reference backend() stores once per class for both tests. Each test types a phone, clicks
 * tv_get_code, waits until the server records a code for that phone, and types that code back. It
 * then submits and waits for the screen to finish. The outcome is checked on the server's record:
 * the new password for the reset, and the uid the phone belongs to for the binding.
 */
package com.dratavan.cutesound.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The phone-code screens: a forgotten password reset, binding a phone to a third-party account. */
@RunWith(RobolectricTestRunner.class)
public class PhoneScreensTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = BackendServer.shared();
    }

    /**
     * Polls up to 2000 rounds of idling the main looper and sleeping 10 ms, then asserts the
     * condition so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sets the text of the view with the given id, cast to TextView without a check.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() throws Exception {
        JsonObject user = server.users.add("13955550001", "old1234", "忘记者");
        ForgetPswActivity activity = Robolectric.buildActivity(ForgetPswActivity.class).setup().get();
        type(activity, R.id.et_phone, "13955550001");
        activity.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.users.lastCode("13955550001") != null);
        type(activity, R.id.et_code, server.users.lastCode("13955550001"));
        // A five-character password is refused with the 6-16 length toast before anything is sent;
        // the same code is then reused for the retry.
        type(activity, R.id.et_password, "12345");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_password, "new12345");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);
        // checkPassword confirms the server now holds the new password for this user.
        assertTrue(server.users.checkPassword(user, "new12345"));
    }

    @Test
    public void phoneIsBoundToTheAccount() throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        // Binding works on a logged-in third-party account, so the test first logs in through
        // qqLogin and waits for its result.
        AuthModel.get().qqLogin().subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
        BinderPhoneActivity activity = Robolectric.buildActivity(BinderPhoneActivity.class).setup().get();
        type(activity, R.id.et_phone, "13955550002");
        activity.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.users.lastCode("13955550002") != null);
        type(activity, R.id.et_code, server.users.lastCode("13955550002"));
        activity.findViewById(R.id.btn_bind).performClick();
        waitFor(activity::isFinishing);
        // The phone's server record must carry the current uid, so the number was attached to the
        // logged-in account rather than a new one.
        assertEquals(AuthModel.get().getCurrentUid(), server.users.byPhone("13955550002").get("uid").getAsLong());
    }
}
