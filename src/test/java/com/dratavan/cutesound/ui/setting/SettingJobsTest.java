/*
 * Tests account screens reached from SettingActivity: cancelling the account with a code, setting
 * a login password, and setting then resetting a payment password through phone verification.
 * Before each test, logIn creates an account with a fresh phone, gives it a nick, logs in by code
 * and keeps the server's JSON record in user. Assertions read user directly after each action.
 * Each screen is opened by clicking its settings row and building the started intent.
 */
package com.dratavan.cutesound.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.login.LogoutCodeActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Account screens reached from the settings (and teenager mode) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @BeforeClass
    public static void backend() {
        BackendServer.shared();
    }
    private BackendServer server;
    private JsonObject user;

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

    @Before
    public void logIn() throws Exception {
        server = BackendServer.shared();
        // "139" plus nanoTime modulo 10^8, zero-padded to eight digits, gives an 11-digit phone;
        // for example, a remainder of 42 gives 13900000042.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        // The account is made with create, which takes only the phone, so it starts without a
        // login password.
        user = server.users.create(phone);
        user.addProperty("nick", "设置者");
        AtomicReference<Object> done = new AtomicReference<>();
        AuthModel.get().codeLogin(phone, server.users.sendCode(phone)).subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
    }

    private String phone() {
        return user.get("phone").getAsString();
    }

    /** Opens a row of the settings screen and builds the screen it starts. */
    private <T extends Activity> T openFromSettings(int rowId, Class<T> type) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(rowId).performClick();
        // The row click must start the expected screen; it is then built from that same intent, so
        // any extras set by the settings screen reach it.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void accountCancellationWithCode() throws Exception {
        LogoutCodeActivity activity = openFromSettings(R.id.tv_logout_account, LogoutCodeActivity.class);
        // The code is requested from this screen, and the server's recorded code is typed back
        // before confirming.
        activity.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> server.users.lastCode(phone()) != null);
        ((TextView) activity.findViewById(R.id.et_code)).setText(server.users.lastCode(phone()));
        activity.findViewById(R.id.btn_logout).performClick();
        waitFor(activity::isFinishing);
        // Cancelling removes the account's server record and ends the local session, leaving
        // current uid 0.
        assertNull(server.users.byPhone(phone()));
        assertEquals(0, AuthModel.get().getCurrentUid());
    }

    @Test
    public void setLoginPasswordThenLogInWithIt() throws Exception {
        ModifyPwdActivity activity = openFromSettings(R.id.tv_login_pwd, ModifyPwdActivity.class);
        // The old-password field is hidden because the account has no login password yet.
        assertEquals(View.GONE, activity.getBinding().oldPwd.getVisibility());
        activity.getBinding().newPwd.getEditText().setText("abc123");
        activity.getBinding().confirmPwd.getEditText().setText("abc124");
        activity.getBinding().btnCommit.performClick();
        // Mismatched entries are refused with a toast before anything is sent.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        activity.getBinding().confirmPwd.getEditText().setText("abc123");
        activity.getBinding().btnCommit.performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // checkPassword confirms the server stored the new login password once the success toast
        // shows.
        assertTrue(server.users.checkPassword(user, "abc123"));
    }

    /**
     * Fills both password fields with the same value, submits, and waits until the screen
     * finishes, which marks the password as saved.
     */
    private static void setPayPwd(ModifyPwdActivity activity, String pwd) throws Exception {
        activity.getBinding().newPwd.getEditText().setText(pwd);
        activity.getBinding().confirmPwd.getEditText().setText(pwd);
        activity.getBinding().btnCommit.performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void payPasswordSetThenForgotIsVerifiedByPhone() throws Exception {
        List<String> urls = new CopyOnWriteArrayList<>();
        // RxNet is set up again with an interceptor that records every request URL before passing
        // the request on; the last checks read these URLs.
        RxNet.init(server.url(), chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        ModifyPwdActivity set = openFromSettings(R.id.tv_pay_pwd, ModifyPwdActivity.class);
        assertEquals(View.GONE, set.getBinding().oldPwd.getVisibility());
        setPayPwd(set, "246810");
        // The payment password is read from the user record, which now holds the value just set.
        assertEquals("246810", user.get("paymentPwd").getAsString());

        ModifyPwdActivity change = openFromSettings(R.id.tv_pay_pwd, ModifyPwdActivity.class);
        // On the second visit the forget button leads to VerifyPhoneActivity, built from the
        // intent the change screen started.
        change.getBinding().btnForget.performClick();
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, shadowOf(change).getNextStartedActivity()).setup().get();
        verify.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.users.lastCode(phone()) != null);
        ((TextView) verify.findViewById(R.id.et_code)).setText(server.users.lastCode(phone()));
        verify.findViewById(R.id.btn_next).performClick();
        waitFor(verify::isFinishing);
        // After the code is verified, VerifyPhoneActivity starts a ModifyPwdActivity for the
        // reset, and that screen must stay open to take the new password.
        ModifyPwdActivity reset = Robolectric.buildActivity(ModifyPwdActivity.class, shadowOf(verify).getNextStartedActivity()).setup().get();
        assertFalse(reset.isFinishing());
        setPayPwd(reset, "135790");
        assertEquals("135790", user.get("paymentPwd").getAsString());
        // Some request must hit a payPwd path, yet neither password may appear in any request URL.
        assertTrue(urls.stream().anyMatch(url -> url.contains("payPwd")));
        assertFalse(urls.stream().anyMatch(url -> url.contains("246810") || url.contains("135790")));
    }
}
