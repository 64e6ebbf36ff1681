/*
 * Covers the wallet screen against the shared backend: balances, the product list with its
 * preselected item, several charge channels, and redeem codes. Before each test a fresh user with
 * 1200 gold and 35 diamonds logs in. open then builds the wallet and waits for six products and
 * the 1200 balance. A charge goes through tapChannel and then runPayment: the channel row in the
 * dialog is clicked, the PaymentActivity the wallet started is run until it finishes, and its
 * result is fed back to the wallet. In the channels tested the order stays unpaid, and one test
 * pays it through WalletApi and then resumes the wallet to see the gold credited.
 */
package com.dratavan.cutesound.ui.wallet.activity;

import static com.dratavan.cutesound.ui.user.UserScreensTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.pay.MyWalletAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.pay.PaymentActivity;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.pay.model.UnionPayModel;
import com.dratavan.erban.bank_card.ConfirmPaymentDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Users;
import backend.WalletApi;

/** The wallet: balances and products, and a charge that the billing stand-in leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    /**
     * Both are set in logIn for each test.
     */
    private BackendServer server;
    private JsonObject user;

    /**
     * Polls at most 2000 times, idling the main looper and sleeping 10 ms each time, which is
     * about 20 seconds, then asserts the condition.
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
        BackendServer.shared();
    }

    @Before
    public void logIn() throws Exception {
        server = BackendServer.shared();
        // Builds the number from 136 and eight digits of the nano clock, so each test has a new
        // user with no orders.
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000L);
        user = server.users.create(phone);
        user.addProperty("goldNum", 1200);
        user.addProperty("diamondNum", 35);
        AtomicReference<Object> done = new AtomicReference<>();
        // Either the login result or its error ends the wait; the test does not check which.
        AuthModel.get().codeLogin(phone, server.users.sendCode(phone)).subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
    }

    /**
     * Null until open runs; close destroys it after each test.
     */
    private ActivityController<MyWalletActivity> controller;

    /** The wallet listens on EventBus (payment passwords) until destroyed. */
    @After
    public void close() {
        if (controller != null) controller.destroy();
    }

    private MyWalletActivity open() throws Exception {
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity activity = controller.get();
        RecyclerView products = activity.findViewById(R.id.rv_paylist);
        // Six products together with the logged-in balance shown means both of the wallet's loads
        // have finished.
        waitFor(() -> products.getAdapter().getItemCount() == 6 && gold(activity) == 1200);
        return activity;
    }

    /** The gold shown (the wallet's own load shows "1200", a wallet update event "1200.0"). */
    static double gold(MyWalletActivity activity) {
        String shown = ((TextView) activity.findViewById(R.id.tv_goldnum)).getText().toString();
        // An empty label, not yet loaded, reads as -1, so waits compare false instead of
        // parseDouble throwing on the empty string.
        return shown.isEmpty() ? -1 : Double.parseDouble(shown);
    }

    /** Taps pay, picks the channel, runs the charge and hands its result back to the wallet. */
    private void pay(MyWalletActivity activity, String channel) throws Exception {
        tapChannel(activity, channel);
        runPayment(activity);
    }

    private void tapChannel(MyWalletActivity activity, String channel) throws Exception {
        // Pay now opens an AlertDialog that lists channels; the row is found by its label and
        // clicked through the ListView, so the item listener gets its position.
        activity.findViewById(R.id.bt_pay_now).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView channels = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        View row = findText(channels, channel);
        channels.performItemClick(row, channels.getPositionForView(row), 0);
    }

    /** Runs the PaymentActivity the wallet started and hands its result back. */
    private void runPayment(MyWalletActivity activity) throws Exception {
        // Takes the activity the wallet started for a result; it must be PaymentActivity.
        ShadowActivity.IntentForResult charge = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), charge.intent.getComponent().getClassName());
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, charge.intent).setup().get();
        waitFor(payment::isFinishing);
        // Replays PaymentActivity's result code and data to the wallet with the original request
        // intent, so the wallet receives them as the answer to its own request.
        shadowOf(activity).receiveResult(charge.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    @Test
    public void walletShowsBalancesAndPreselects48() throws Exception {
        MyWalletActivity activity = open();
        assertEquals("35", ((TextView) activity.findViewById(R.id.tv_red_diamond_num)).getText().toString());
        MyWalletAdapter adapter = (MyWalletAdapter) ((RecyclerView) activity.findViewById(R.id.rv_paylist)).getAdapter();
        for (ChargeBean product : adapter.getData()) {
            // Only the product worth 48 is selected, and every other product is not.
            assertEquals(product.getMoney() == 48, product.isSelected);
        }
    }

    @Test
    public void chargeStaysUnpaidUntilTheTestPaysIt() throws Exception {
        // Marks the user as certified, which lets the charge create an order.
        user.addProperty("isCertified", true);
        MyWalletActivity activity = open();
        pay(activity, "支付宝(银联)");
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // An unpaid order leaves the shown gold at 1200.
        assertEquals(1200, gold(activity), 0);

        // Only the test's own call pays the order; back on the wallet, the order is asked again.
        WalletApi.markPaid(WalletApi.ordersOf(Users.uid(user)).get(0));
        // Pausing and resuming takes the wallet through its resume path.
        controller.pause().resume();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // 1200 + 480 = 1680: the paid order credits 480 gold.
        waitFor(() -> gold(activity) == 1680);
    }

    @Test
    public void chargeWithoutRealNameAsksForIt() throws Exception {
        // isCertified is left unset, so the wallet shows a dialog instead of creating an order,
        // and no order exists afterwards.
        MyWalletActivity activity = open();
        pay(activity, "微信(银联)");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, WalletApi.ordersOf(Users.uid(user)).size());
    }

    @Test
    public void fastPayWithABoundCardStaysUnpaid() throws Exception {
        user.addProperty("isCertified", true);
        AtomicReference<Object> done = new AtomicReference<>();
        // Binds a card for this user in two steps: it requests an SMS code, then binds with the
        // last code the backend sent to that phone.
        UnionPayModel.getInstance().getBindSmsCode("6222000077778888", "13612345670").subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
        // Cleared so the second wait is for the bind and not the code request.
        done.set(null);
        UnionPayModel.getInstance().bindBankCard("6222000077778888", "13612345670", server.users.lastCode("13612345670"))
                .subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
        MyWalletActivity activity = open();
        pay(activity, "银行卡快捷支付");
        shadowOf(Looper.getMainLooper()).idle();

        // The confirm dialog is found by its class name as tag; its card list must show the one
        // bound card before confirm is tapped.
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ConfirmPaymentDialog.class.getName());
        RecyclerView cards = confirm.getView().findViewById(R.id.rv_bank_card);
        waitFor(() -> cards.getAdapter().getItemCount() == 1);
        confirm.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming asks for the payment password in PassWordFragment, and the payment then runs
        // as it does for the other channels.
        View password = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PassWordFragment")).getView();
        ((EditText) password.findViewById(R.id.et_password)).setText("123456");
        password.findViewById(R.id.tv_confirm).performClick();
        runPayment(activity);
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // One order was created for this user, and the toast above shows it unpaid.
        assertEquals(1, WalletApi.ordersOf(Users.uid(user)).size());
    }

    @Test
    public void miniProgramPayIsAskedOnReturnAndStaysUnpaid() throws Exception {
        user.addProperty("isCertified", true);
        MyWalletActivity activity = open();
        tapChannel(activity, "微信小程序");
        // isMiniPaying is set once the wallet hands off to the mini program, and by then the order
        // already exists.
        waitFor(() -> activity.isMiniPaying);
        assertEquals(1, WalletApi.ordersOf(Users.uid(user)).size());
        // Resuming after the hand-off makes the wallet ask about the order, and the toast reports
        // it still unpaid.
        controller.pause().resume();
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The wallet's redeem row takes a code; its gold is added and shown. */
    @Test
    public void aRedeemCodeFromTheWalletAddsItsGold() throws Exception {
        MyWalletActivity activity = open();
        // Registers a code worth 300 gold, unique to this user.
        WalletApi.addRedeemCode("WALLET-" + Users.uid(user), 300);
        activity.findViewById(R.id.tv_redeem_code).performClick();
        AlertDialog redeem = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(redeem).getView()).setText("WALLET-" + Users.uid(user));
        redeem.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 1200 + 300 = 1500 once the redeemed gold is shown.
        waitFor(() -> gold(activity) == 1500);

        assertEquals(1500, gold(activity), 0);
    }
}
