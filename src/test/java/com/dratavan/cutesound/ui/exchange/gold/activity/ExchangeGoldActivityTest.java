/*
 * Robolectric tests for ExchangeGoldActivity. Each test gets a fresh account with 2500 beans
 * (diamondNum) and 10 gold, logs in by code, opens the activity with type 2, and waits until the
 * activity's wallet belongs to that account. exchange types an amount and clicks, and the tests
 * then check the screen, the toast, the backend record and the cached wallets.
 */
package com.dratavan.cutesound.ui.exchange.gold.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Users;

/** Exchanging black beans for gold: multiples of 100 within the balance, 97% of it in gold. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeGoldActivityTest {
    /**
     * The backend record of this test's user; the tests read balances straight from it.
     */
    private JsonObject user;
    private ExchangeGoldActivity activity;

    /**
     * Up to 2000 rounds of draining the main looper and sleeping 10 ms (about 20 seconds), then
     * asserts the condition, so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @BeforeClass
    public static void backend() {
        BackendServer.shared();
    }

    @Before
    public void open() throws Exception {
        BackendServer server = BackendServer.shared();
        // "133" plus the last eight digits of nanoTime, zero-padded, gives an 11-digit number that
        // differs per test. For example, a nanoTime ending in 00042017 gives 13300042017, so no
        // balance carries over between tests.
        String phone = "133" + String.format("%08d", System.nanoTime() % 100000000L);
        user = server.users.create(phone);
        user.addProperty("diamondNum", 2500);
        user.addProperty("goldNum", 10);
        AtomicReference<Object> done = new AtomicReference<>();
        // Success and error both land in done, so the wait ends either way; the login result
        // itself is not checked.
        AuthModel.get().codeLogin(phone, server.users.sendCode(phone)).subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
        Intent intent = new Intent().putExtra("type", 2);
        activity = Robolectric.buildActivity(ExchangeGoldActivity.class, intent).setup().get();
        // Requiring the uid to match, not just a non-null wallet, keeps a wallet from an earlier
        // login from passing.
        waitFor(() -> activity.getViewModel().walletInfo.get() != null
                && activity.getViewModel().walletInfo.get().getUid() == Users.uid(user));
    }

    private void exchange(String beans) throws Exception {
        ((EditText) activity.findViewById(R.id.et_bean)).setText(beans);
        activity.findViewById(R.id.btn_exchange).performClick();
        // One drain runs what the click posted. The server's answer may still be pending, so the
        // tests wait for the toast before reading balances.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void beansFallAndGoldRises() throws Exception {
        exchange("300");
        // 300 × 0.97 = 291, shown as a double.
        assertEquals("291.0", ((TextView) activity.findViewById(R.id.tv_gold)).getText().toString());
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // 2500 − 300 = 2200 beans and 10 + 291 = 301 gold. The same figures must appear on the
        // backend, in PayModel's wallet and in the view model.
        assertEquals(2200, user.get("diamondNum").getAsDouble(), 0);
        assertEquals(301, user.get("goldNum").getAsDouble(), 0);
        assertEquals(301, PayModel.get().getCurrentWalletInfo().getGoldNum(), 0);
        assertEquals(2200, activity.getViewModel().walletInfo.get().getDiamondNum(), 0);
    }

    @Test
    public void refusedAmountsReachNoServer() throws Exception {
        // 250 is not a multiple of 100, and 2600 is more than the 2500 balance.
        exchange("250");
        assertEquals("兑换数量需为100的整数倍", ShadowToast.getTextOfLatestToast());
        exchange("2600");
        assertEquals("黑豆余额不足", ShadowToast.getTextOfLatestToast());
        // The unchanged balance shows that neither refused amount reached the server.
        assertEquals(2500, user.get("diamondNum").getAsDouble(), 0);
    }
}
