/*
 * Checks gold sent to another user from the proxy charge screen. Before each test, two fresh users
 * are created on the shared backend: a payer with 500 gold and a bound payment password, and a
 * target. The payer logs in, and the screen is opened by tapping the wallet's entry, so it runs
 * with the intent the wallet builds. charge fills in the target's number and 120 gold, commits,
 * and types a password into the password dialog. The tests then read balances straight from the
 * backend records held in the fields.
 */
package com.dratavan.cutesound.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Proxy charge, opened from the wallet: gold from the user's purse to another user's, after the payment password. */
@RunWith(RobolectricTestRunner.class)
public class ProxyChargeActivityTest {
    /**
     * Backend records of the payer and the target, read after charging to see the balances change.
     */
    private JsonObject user;
    private JsonObject target;
    /**
     * Opened anew for each test by open.
     */
    private ProxyChargeActivity activity;

    @BeforeClass
    public static void backend() {
        BackendServer.shared();
    }

    /**
     * Polls at most 2000 times, idling the main looper and sleeping 10 ms each time, which is
     * about 20 seconds; it fails the test if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void open() throws Exception {
        BackendServer server = BackendServer.shared();
        // Builds an 11-digit number from 133 and the last eight digits of the nano clock, so each
        // test logs in a new user; the target's number is taken from a later clock read plus 1.
        String phone = "133" + String.format("%08d", System.nanoTime() % 100000000L);
        user = server.users.create(phone);
        user.addProperty("goldNum", 500);
        // The bound flag and the password set here are what the dialog in charge is answered
        // against.
        user.addProperty("isBindPaymentPwd", true);
        user.addProperty("paymentPwd", "135790");
        target = server.users.create("133" + String.format("%08d", (System.nanoTime() + 1) % 100000000L));
        AtomicReference<Object> done = new AtomicReference<>();
        // Either the login result or its error ends the wait; the result is not checked.
        AuthModel.get().codeLogin(phone, server.users.sendCode(phone)).subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class).setup();
        // Taps the wallet's proxy charge entry, captures the intent it starts, and destroys the
        // wallet before building the charge screen from that intent.
        wallet.get().findViewById(R.id.tv_proxy_charge).performClick();
        Intent intent = shadowOf(wallet.get()).getNextStartedActivity();
        wallet.destroy();
        activity = Robolectric.buildActivity(ProxyChargeActivity.class, intent).setup().get();
    }

    /**
     * Fills in the target's erbanNo and 120 gold, commits, and confirms the given password in the
     * PassWordFragment dialog.
     */
    private void charge(String password) throws Exception {
        ((EditText) activity.findViewById(R.id.et_erban_no)).setText(target.get("erbanNo").getAsString());
        ((EditText) activity.findViewById(R.id.et_gold_num)).setText("120");
        activity.findViewById(R.id.btn_commit).performClick();
        // Idling lets the password dialog fragment be added, so the lookup by tag below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PassWordFragment")).getView();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void goldGoesToTheNamedUser() throws Exception {
        charge("135790");
        waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // 500 − 120 = 380 for the payer and 120 for the target, and the app's cached wallet must
        // also show 380.
        assertEquals(380, user.get("goldNum").getAsDouble(), 0);
        assertEquals(120, target.get("goldNum").getAsDouble(), 0);
        assertEquals(380, PayModel.get().getCurrentWalletInfo().getGoldNum(), 0);
    }

    @Test
    public void wrongPasswordMovesNoGold() throws Exception {
        charge("111111");
        // No toast marks the failure, so the test sleeps 300 ms and idles before checking that
        // nothing moved.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500, user.get("goldNum").getAsDouble(), 0);
        // The target may have no goldNum at all, which counts the same as zero.
        assertTrue(!target.has("goldNum") || target.get("goldNum").getAsDouble() == 0);
    }
}
