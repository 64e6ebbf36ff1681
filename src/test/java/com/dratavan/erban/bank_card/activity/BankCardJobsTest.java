/*
 * Robolectric tests that drive the bank-card screens against the shared in-process BackendServer.
 * Each test starts from logIn, which creates a fresh certified account with a payment password and
 * waits until code login finishes. The tests move from screen to screen by reading the intent each
 * activity started and building the next activity from it. waitFor pumps the main looper between
 * checks. Agreement activities are built through open, so that close can destroy them after every
 * test.
 */
package com.dratavan.erban.bank_card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_core.pay.bean.PasswordEvent;
import com.dratavan.xchat_android_core.pay.model.UnionPayModel;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Bank cards: the list, the agreement's checks and password, binding with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobsTest {
    /**
     * The shared backend, fetched again in logIn. It is the same instance across tests, which is
     * why every test creates its own phone number.
     */
    private BackendServer server;
    /**
     * The logged-in account's record. agreeWith changes flags on it and then re-requests user
     * info, so later screens depend on edits made to this object.
     */
    private JsonObject user;

    /**
     * Runs posted main-thread work and then sleeps 10 ms so background calls can progress, for at
     * most 2000 rounds (about 20 s). The final assert fails the test if the condition never became
     * true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Before the first application is made, which reads the backend's address. */
    @BeforeClass
    public static void backend() {
        // The returned instance is not kept; logIn fetches it again for each test.
        BackendServer.shared();
    }

    /** Agreement screens listen on EventBus (payment passwords) until destroyed. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The controller is recorded before setup(), so close still destroys it if setup throws.
     * Returns the activity after it has been created and resumed.
     */
    private AddBankCardAgreementActivity open(ActivityController<AddBankCardAgreementActivity> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    @After
    public void close() {
        // JUnit makes a new instance for each test, so this list only holds the current test's
        // screens.
        for (ActivityController<?> controller : opened) controller.destroy();
    }

    @Before
    public void logIn() throws Exception {
        server = BackendServer.shared();
        // The last eight digits of nanoTime, zero-padded, follow "135". For example, 123456789012
        // % 100000000 = 56789012, which gives an 11-digit number, 13556789012.
        String phone = "135" + String.format("%08d", System.nanoTime() % 100000000L);
        user = server.users.create(phone);
        // These flags let the agreement's checks pass by default. The payment password set here is
        // the one the first test enters.
        user.addProperty("isCertified", true);
        user.addProperty("isBindPaymentPwd", true);
        user.addProperty("paymentPwd", "246810");
        AtomicReference<Object> done = new AtomicReference<>();
        // The success value and the error both go into the same box, so either outcome ends the
        // wait. A failed login is not asserted here.
        AuthModel.get().codeLogin(phone, server.users.sendCode(phone)).subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
    }

    @Test
    public void addACardThroughTheAgreement() throws Exception {
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class).setup();
        wallet.get().findViewById(R.id.tv_bank_card).performClick();
        Intent cards = shadowOf(wallet.get()).getNextStartedActivity();
        // The wallet is only used to obtain the list's intent, so it is destroyed once that intent
        // is captured.
        wallet.destroy();
        ActivityController<BankCardListActivity> list = Robolectric.buildActivity(BankCardListActivity.class, cards).setup();
        // The add entry turning visible shows the list has loaded. With no cards bound yet, the
        // banner stays hidden.
        waitFor(() -> list.get().addBankCardTextView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.get().bannerLayout.getVisibility());

        list.get().addBankCardBackground.performClick();
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        AddBankCardAgreementActivity agreement = open(Robolectric.buildActivity(AddBankCardAgreementActivity.class, next));
        agreement.agree.performClick();
        // With every flag set, agree asks for the payment password in a fragment instead of
        // starting another screen.
        waitFor(() -> agreement.getSupportFragmentManager().findFragmentByTag("PassWordFragment") != null);

        // Passwords reach the agreement through EventBus. A wrong one only produces the toast and
        // leaves the screen open; the right one finishes it and starts the bind screen.
        EventBus.getDefault().post(new PasswordEvent("111111"));
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        EventBus.getDefault().post(new PasswordEvent("246810"));
        waitFor(agreement::isFinishing);
        next = shadowOf(agreement).getNextStartedActivity();
        BankCardBindActivity bind = Robolectric.buildActivity(BankCardBindActivity.class, next).setup().get();
        bind.etBankCardUserNumber.setText("6222020200112233");
        bind.etBankCardUserMobile.setText("13512345678");
        bind.btnGetSmsCode.performClick();
        // The code is read back from the backend once the bind screen's request has reached it.
        waitFor(() -> server.users.lastCode("13512345678") != null);
        bind.etBankCardBindSmsCode.setText(server.users.lastCode("13512345678"));
        bind.bindView.performClick();
        waitFor(bind::isFinishing);

        // The list reloads on resume. With one card bound, the banner appears and the add entry
        // stays visible.
        list.pause().resume();
        waitFor(() -> list.get().bannerLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.get().addBankCardTextView.getVisibility());
    }

    /** Where the agreement's agree button sends the user, after the account's flag is changed. */
    private String agreeWith(String flag, boolean value) throws Exception {
        // The flag change only reaches the app through the refreshed user info, which is why the
        // request is awaited before the agreement opens.
        user.addProperty(flag, value);
        AtomicReference<Object> done = new AtomicReference<>();
        com.dratavan.xchat_android_core.user.UserModel.get().requestUserInfo(AuthModel.get().getCurrentUid())
                .subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
        // The agreement is built without an intent, and no password step is expected: each call
        // below leaves a flag false.
        AddBankCardAgreementActivity agreement = open(Robolectric.buildActivity(AddBankCardAgreementActivity.class));
        agreement.agree.performClick();
        Intent next = shadowOf(agreement).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void agreementSendsAMissingStepWhereItIsDone() throws Exception {
        // Flags accumulate within this test, so each call also has the earlier flags false. The
        // second call goes to phone binding while the password flag is still false, and the third
        // goes to certification while both are false. That proves the checks run in the order
        // certification, phone, payment password.
        assertEquals(ModifyPwdActivity.class.getName(), agreeWith("isBindPaymentPwd", false));
        assertEquals(BinderPhoneActivity.class.getName(), agreeWith("isBindPhone", false));
        assertEquals(CommonWebViewActivity.class.getName(), agreeWith("isCertified", false));
    }

    @Test
    public void atTheLimitNoAddEntryAndAnotherCardBecomesDefault() throws Exception {
        // The cards are bound through UnionPayModel directly, bypassing the UI; each one asks for
        // a code and then binds with it.
        for (String card : new String[]{"6222000011112222", "6222000033334444", "6222000055556666"}) {
            AtomicReference<Object> done = new AtomicReference<>();
            UnionPayModel.getInstance().getBindSmsCode(card, "13512345679").subscribe(done::set, done::set);
            waitFor(() -> done.get() != null);
            // The box is cleared between the two calls so the second wait really waits for the
            // bind.
            done.set(null);
            UnionPayModel.getInstance().bindBankCard(card, "13512345679", server.users.lastCode("13512345679"))
                    .subscribe(done::set, done::set);
            waitFor(() -> done.get() != null);
        }
        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.bannerLayout.getRecyclerView().getAdapter();
        waitFor(() -> adapter.getData().size() == 3);
        // With three cards bound, the add entry is hidden.
        assertEquals(View.GONE, list.addBankCardTextView.getVisibility());
        // The first card bound is the default.
        assertTrue(((BankCardBean) adapter.getItem(0)).isDefaultPaymentCard());

        // A bare View carrying the set-default id stands in for a tap on item 2's button, so the
        // item view does not need to be laid out.
        View setDefault = new View(list);
        setDefault.setId(R.id.tv_bank_card_set_default);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, setDefault, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirming dialog's positive button, the default moves to item 2, and item 0
        // loses it.
        waitFor(() -> ((BankCardBean) adapter.getItem(2)).isDefaultPaymentCard());
        assertTrue(!((BankCardBean) adapter.getItem(0)).isDefaultPaymentCard());
    }
}
