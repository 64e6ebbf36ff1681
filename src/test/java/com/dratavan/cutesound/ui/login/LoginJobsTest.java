/*
 * Runs the login screens, LoginActivity and InputCodeActivity, against the shared BackendServer
 * for each login path and its refusals. setUp logs out before every test, so each starts without a
 * session. Outcomes are checked on the server's user records and on AuthModel's current uid.
 * Robolectric's toast, dialog and started-activity shadows are checked too. Async work is driven
 * by waitFor pumping the main looper; the countdown test instead advances the looper clock by set
 * durations.
 */
package com.dratavan.cutesound.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dratavan.cutesound.databinding.ActivityLogin2Binding;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Users;

/** The login screen's paths against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @BeforeClass
    public static void backend() {
        BackendServer.shared();
    }
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.shared();
        // The logout result is discarded and not waited for here.
        AuthModel.get().logout().subscribe((s, e) -> { });
    }

    /**
     * Polls up to 2000 rounds of idling the main looper and sleeping 10 ms, about 20 seconds at
     * most, then asserts the condition so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setup() carries the activity through create, start and resume, so the returned screen is
     * laid out and its views can be clicked.
     */
    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static ActivityLogin2Binding binding(LoginActivity activity) {
        return activity.getBinding();
    }

    @Test
    public void codeLoginSendsCodeThenLogsIn() throws Exception {
        LoginActivity activity = login();
        binding(activity).etPhone.setText("13911110001");
        binding(activity).tvGetCode.performClick();
        // The click can queue started intents that have no component; the loop skips those until
        // it reaches the explicit one. If the queue runs out first, next becomes null and the loop
        // throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(InputCodeActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is reused, so InputCodeActivity receives the phone extra that
        // LoginActivity put in it.
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class, next).setup().get();
        // InputCodeActivity requests a code on its own when it opens; these waits see the server
        // record the code and the code-sent toast appear.
        waitFor(() -> server.users.lastCode("13911110001") != null);
        waitFor(() -> "验证码已发送到您的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // While the countdown runs, the resend label ends with the seconds-until-resend suffix.
        assertTrue(input.getBinding().tvGetCode.getText().toString().endsWith("秒后重新获取"));

        // Only text is typed and no button is clicked, so entering the code alone triggers the
        // login.
        input.getBinding().etCode.setText(server.users.lastCode("13911110001"));
        waitFor(input::isFinishing);
        // Login succeeded when AuthModel's current uid equals the uid of the server's record for
        // this phone.
        assertEquals(Users.uid(server.users.byPhone("13911110001")), AuthModel.get().getCurrentUid());
    }

    @Test
    public void shortPhoneIsRefused() {
        LoginActivity activity = login();
        // Seven digits, short of the eleven the screen requires, so the code request is refused
        // with a toast.
        binding(activity).etPhone.setText("1391111");
        binding(activity).tvGetCode.performClick();
        assertEquals("请输入11位数的手机号码", ShadowToast.getTextOfLatestToast());
        // Drains every started intent and checks none targets InputCodeActivity, so the refusal
        // did not also move on to code entry.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null || !started.getComponent().getClassName().equals(InputCodeActivity.class.getName()));
        }
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        server.users.sendCode("13911110002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputCodeActivity.class).putExtra(InputCodeActivity.PHONE, "13911110002");
        // The phone is passed directly as the PHONE extra, skipping LoginActivity.
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class, intent).setup().get();
        // The screen sends its own code on open; its "sent" toast must not land after (and hide)
        // the login error, so let the send finish before typing.
        waitFor(() -> ShadowToast.showedToast("验证码已发送到您的手机，请注意查收"));
        // Only the entered value is submitted; the test expects the server to reject it with the
        // wrong-code message.
        input.getBinding().etCode.setText("00000");
        waitFor(() -> ShadowToast.showedToast("验证码错误"));
        // After the error the screen stays open for another try.
        assertTrue(!input.isFinishing());
    }

    @Test
    public void bannedAccountShowsReasonAndDate() throws Exception {
        JsonObject user = server.users.add("13911110003", "pass123", "小黑");
        // The ban ends one day (86400000 ms) from now, so the dialog has a future unban time to
        // show.
        server.users.ban(user, "发布违规内容", System.currentTimeMillis() + 86400000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputCodeActivity.class).putExtra(InputCodeActivity.PHONE, "13911110003");
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class, intent).setup().get();
        waitFor(() -> server.users.lastCode("13911110003") != null);
        input.getBinding().etCode.setText(server.users.lastCode("13911110003"));
        // Only the prefix is compared: the ban reason, a newline, then the unban-time label; the
        // date after it depends on the clock.
        waitFor(() -> String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())
                .startsWith("您的账号因发布违规内容被封禁\n解封时间："));
    }

    @Test
    public void passwordLoginAndTooShortPassword() throws Exception {
        server.users.add("13911110004", "secret9", "阿明");
        LoginActivity activity = login();
        // Switching to password mode makes tvGetCode act as the submit button for phone plus
        // password.
        binding(activity).tvSwitchLogin.performClick();
        binding(activity).etPhone.setText("13911110004");
        binding(activity).etPassword.setText("12345");
        binding(activity).tvGetCode.performClick();
        // A five-character password is stopped on the screen itself, before any dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        binding(activity).etPassword.setText("secret9");
        binding(activity).tvGetCode.performClick();
        // The correct password logs in and closes the screen; the uid check confirms the account.
        waitFor(activity::isFinishing);
        assertEquals(Users.uid(server.users.byPhone("13911110004")), AuthModel.get().getCurrentUid());
    }

    @Test
    public void oneKeyLoginUsesTheDeviceNumber() throws Exception {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow telephony manager reports a +86 number; the account is later looked up by the
        // 11 digits without the country code, so one-key login strips that prefix.
        shadowOf(tm).setLine1Number("+8613911110005");
        LoginActivity activity = login();
        binding(activity).oneKeyLogin.performClick();
        waitFor(activity::isFinishing);
        // No account was added for this number beforehand, so one-key login must have created it
        // on the server.
        assertNotNull(server.users.byPhone("13911110005"));
        assertEquals(Users.uid(server.users.byPhone("13911110005")), AuthModel.get().getCurrentUid());
    }

    @Test
    public void qqLoginLogsInWithThirdPartyAccount() throws Exception {
        LoginActivity activity = login();
        // No account is prepared; any positive uid counts, and the third-party profile's user name
        // must be the one the third-party login returns.
        binding(activity).ivQqLogin.performClick();
        waitFor(activity::isFinishing);
        assertTrue(AuthModel.get().getCurrentUid() > 0);
        assertEquals("QQ用户", AuthModel.get().getThirdUserInfo().getUserName());
    }

    @Test
    public void codeCountdownRunsSixtySeconds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputCodeActivity.class).putExtra(InputCodeActivity.PHONE, "13911110006");
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class, intent).setup().get();
        // Waits until the code is issued and the button is disabled, which marks the start of the
        // countdown.
        waitFor(() -> server.users.lastCode("13911110006") != null && !input.getBinding().tvGetCode.isEnabled());
        assertTrue(input.getBinding().tvGetCode.getText().toString().endsWith("秒后重新获取"));
        // Advancing the looper clock 59 seconds leaves the button disabled; one more second, 60 in
        // all, re-enables it with the plain retry label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(input.getBinding().tvGetCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(input.getBinding().tvGetCode.isEnabled());
        assertEquals("重新获取", input.getBinding().tvGetCode.getText().toString());
    }

    @Test
    public void agreementAndPrivacyOpenTheirPages() {
        org.robolectric.android.controller.ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        // The two arrays are paired by index: the agreement link must open the help url and the
        // privacy link must open the privacy url.
        String[] urls = {UriProvider.getRecommendHelpUrl(), UriProvider.getPrivacy()};
        android.view.View[] links = {binding(activity).tvAgreement, binding(activity).tvPrivacy};
        for (int i = 0; i < 2; i++) {
            links[i].performClick();
            // Intents without a component are skipped, as in the code-login test, until the web
            // view screen's explicit intent comes up.
            Intent next = shadowOf(activity).getNextStartedActivity();
            while (next.getComponent() == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
            // The page address travels in the "url" string extra.
            assertEquals(urls[i], next.getStringExtra("url"));
        }
        // Destroying the controller tears the login screen down before the test returns.
        controller.destroy();
    }

    @Test
    public void kickedOutNoticeNamesTheOtherClient() {
        // Another phone (client type 1) logs into the account this device is logged in with.
        NimServer.get().registerAccount("kicked-by-a-phone", "this-token", "被踢的", "");
        // The account first logs in with this device's token, then is re-registered with a second
        // token and logged in again as client type 1.
        NimServer.get().login("kicked-by-a-phone", "this-token");
        NimServer.get().registerAccount("kicked-by-a-phone", "phone-token", "被踢的", "");
        NimServer.get().login("kicked-by-a-phone", "phone-token", 1);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // LoginActivity.start is called with true from a plain activity, and the intent it queues
        // is then built so the notice dialog comes from that screen.
        LoginActivity.start(main, true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected message names the mobile client, matching the client type 1 used for the
        // second login.
        assertEquals("你的帐号在移动端登录，被踢出下线，请确定帐号信息安全",
                shadowOf((AlertDialog) dialog).getMessage().toString());
    }
}
