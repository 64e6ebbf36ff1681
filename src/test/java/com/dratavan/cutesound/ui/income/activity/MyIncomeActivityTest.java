/*
 * Checks the income screen's bean balances and where its exchange and withdraw buttons lead for
 * users who lack a bound phone, a payment password or certification. open creates a fresh backend
 * user with the given flags and fixed balances, logs in by code, and waits until the screen shows
 * the loaded balance. tap and next press a button once the double-tap guard has passed and report
 * which activity, if any, was started. waitFor polls the main looper, and findText searches a view
 * tree for exact text.
 */
package com.dratavan.cutesound.ui.income.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.exchange.gold.activity.ExchangeGoldActivity;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** My income: bean balances; exchange and withdraw send a user lacking a step to where it is done. */
@RunWith(RobolectricTestRunner.class)
public class MyIncomeActivityTest {

    /** Before the first application is made, which reads the backend's address. */
    @BeforeClass
    public static void backend() {
        BackendServer.shared();
    }

    /**
     * Idles the main looper and sleeps 10 ms per round, for up to 2000 rounds, and then asserts. A
     * condition that is never met therefore fails the test instead of hanging it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private MyIncomeActivity open(boolean phone, boolean payPassword, boolean certified) throws Exception {
        BackendServer server = BackendServer.shared();
        // Builds a fresh 11-digit phone for each call by appending the last eight digits of the
        // clock, zero-padded. For example, a nanoTime ending in 56789012 gives 13456789012, and
        // one ending in 4321 gives 13400004321.
        String number = "134" + String.format("%08d", System.nanoTime() % 100000000L);
        JsonObject user = server.users.create(number);
        user.addProperty("isBindPhone", phone);
        user.addProperty("isBindPaymentPwd", payPassword);
        user.addProperty("isCertified", certified);
        // These two balances are the values the screen is expected to show: gemNum as the silver
        // beans (730) and diamondNum as the black beans (2500).
        user.addProperty("diamondNum", 2500);
        user.addProperty("gemNum", 730);
        AtomicReference<Object> done = new AtomicReference<>();
        // Logs in with the code the backend issued. Success and error both fill done, so the wait
        // ends either way.
        AuthModel.get().codeLogin(number, server.users.sendCode(number)).subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
        MyIncomeActivity activity = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        // Waiting for the silver balance to read 730 ensures the user info has loaded, so later
        // taps act on the flags set above.
        waitFor(() -> "730".contentEquals(((TextView) activity.findViewById(R.id.tv_silver_bean)).getText()));
        return activity;
    }

    /** Taps past FastClickUtils' double-tap guard (500 ms on the wall clock) of any earlier tap. */
    private static void tap(MyIncomeActivity activity, int clicked) throws InterruptedException {
        Thread.sleep(600);
        activity.findViewById(clicked).performClick();
    }

    private String next(MyIncomeActivity activity, int clicked) throws InterruptedException {
        tap(activity, clicked);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each call sees only what the latest tap
        // started, and null means the tap started nothing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void exchangeOpensWithPhoneAndPayPassword() throws Exception {
        MyIncomeActivity activity = open(true, true, true);
        assertEquals("2500", ((TextView) activity.findViewById(R.id.tv_black_bean)).getText().toString());
        assertEquals(ExchangeGoldActivity.class.getName(), next(activity, R.id.btn_my_exchange));
    }

    @Test
    public void missingStepsSendTheUserWhereTheyAreDone() throws Exception {
        MyIncomeActivity noPassword = open(true, false, true);
        // With a phone bound but no payment password, the exchange-gold button leads to the
        // password screen.
        assertEquals(ModifyPwdActivity.class.getName(), next(noPassword, R.id.btn_my_income_exchange_gold));
        MyIncomeActivity noPhone = open(false, false, true);
        assertEquals(BinderPhoneActivity.class.getName(), next(noPhone, R.id.btn_my_exchange));
        // Withdraw starts its activity some time after the tap. The test therefore waits using
        // peek, which leaves the intent in place for the read on the next line.
        tap(noPhone, R.id.btn_my_income_withdraw);
        waitFor(() -> shadowOf(noPhone).peekNextStartedActivity() != null);
        assertEquals(BinderPhoneActivity.class.getName(), shadowOf(noPhone).getNextStartedActivity().getComponent().getClassName());

        MyIncomeActivity uncertified = open(true, true, false);
        // An uncertified user gets no new activity; a dialog with the certification message is
        // shown instead.
        assertEquals(null, next(uncertified, R.id.btn_my_exchange));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "你还没实名认证哦"));
    }

    /**
     * Works like shows in the chat tests but skips the visibility check, so any TextView with
     * exactly this text counts as a match.
     */
    static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
