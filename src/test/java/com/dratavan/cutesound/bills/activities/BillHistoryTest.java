/*
 * Robolectric tests of the two bill history screens, run against the shared backend server. Before
 * each test a fresh user is created and logged in through AuthModel. Each test then stores one
 * bill for that user through WalletApi and opens a screen. The red packet test waits for a single
 * row. The withdraw test first checks that today's list is empty. It then picks yesterday in the
 * date dialog and waits for a date header followed by the bill.
 */
package com.dratavan.cutesound.bills.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.google.gson.JsonObject;
import com.mellador.siyu.circle.CircleTests;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Users;
import backend.WalletApi;

/** Bill history: red packet bills of today, withdraw bills of the day picked in the date picker. */
@RunWith(RobolectricTestRunner.class)
public class BillHistoryTest {
    /**
     * Id of the user created in logIn; the tests store their bills under it.
     */
    private long uid;

    @BeforeClass
    public static void backend() {
        // Starts or reuses the shared backend before any test in the class runs.
        BackendServer.shared();
    }

    /**
     * Polls up to 2000 times, idling the main looper and sleeping 10 ms each round (about 20 s
     * plus idle time), then asserts the condition, so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Returns the view itself when it matches, else the first match among its descendants
        // depth first, or null when there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Before
    public void logIn() throws Exception {
        BackendServer server = BackendServer.shared();
        // The number is "133" followed by the last eight digits of nanoTime, zero-padded; for
        // example, a remainder of 12345 gives 13300012345.
        String phone = "133" + String.format("%08d", System.nanoTime() % 100000000L);
        uid = Users.uid(server.users.create(phone));
        AtomicReference<Object> done = new AtomicReference<>();
        // Both success and error go into done, so the wait ends on either outcome and a failed
        // login does not fail here.
        AuthModel.get().codeLogin(phone, server.users.sendCode(phone)).subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
    }

    @Test
    public void redPacketBillsOfToday() throws Exception {
        JsonObject bill = new JsonObject();
        bill.addProperty("typeStr", "领取红包");
        bill.addProperty("packetNum", 5);
        WalletApi.addBill(uid, "packet", bill);
        // The bills load asynchronously after setup, which is why the adapter is polled rather
        // than read at once.
        RedBagBillsActivity activity = Robolectric.buildActivity(RedBagBillsActivity.class).setup().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        BillItemEntity row = (BillItemEntity) adapter.getData().get(0);
        assertEquals("领取红包", row.mRedBagInfo.getTypeStr());
        // A delta of 0 makes the double comparison exact.
        assertEquals(5, row.mRedBagInfo.getPacketNum(), 0);
    }

    @Test
    public void withdrawBillsOfThePickedDay() throws Exception {
        // Yesterday is relative to the current clock; the bill is stamped with it and the same day
        // is picked in the dialog later.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        JsonObject bill = new JsonObject();
        bill.addProperty("amount", 100);
        bill.addProperty("money", 10);
        bill.addProperty("recordTime", yesterday.getTimeInMillis());
        WalletApi.addBill(uid, "withdraw", bill);

        ActivityController<WithdrawBillsActivity> controller = Robolectric.buildActivity(WithdrawBillsActivity.class).setup();
        WithdrawBillsActivity activity = controller.get();
        // The pager builds its page lists after setup, so the test waits until a RecyclerView
        // exists under vPager.
        waitFor(() -> find(activity.findViewById(R.id.vPager), RecyclerView.class) != null);
        BaseQuickAdapter adapter = (BaseQuickAdapter) find(activity.findViewById(R.id.vPager), RecyclerView.class).getAdapter();
        shadowOf(Looper.getMainLooper()).idle();
        // Before a day is picked the list holds no rows, although the user has a bill stamped
        // yesterday.
        assertEquals(0, adapter.getData().size());

        activity.findViewById(R.id.tv_selector_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date picker dialog is looked up by its fragment tag "year_month_day".
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("year_month_day")).getDialog();
        // Calendar.MONTH is zero-based, matching what DatePicker.updateDate expects.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two rows are expected: a date header, then the withdraw bill.
        waitFor(() -> adapter.getData().size() == 2);
        List<BillItemEntity> rows = adapter.getData();
        assertEquals(BillItemEntity.ITEM_DATE, rows.get(0).getItemType());
        assertEquals(100, rows.get(1).mWithdrawInfo.getAmount(), 0);
        // The day's header reads as a date.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(yesterday.getTime());
        View list = find(activity.findViewById(R.id.vPager), RecyclerView.class);
        // Laying out the list on each round binds the header's text view, so the date text can be
        // found.
        waitFor(() -> {
            CircleTests.layout(list);
            return CircleTests.text(list, day) != null && day.contentEquals(CircleTests.text(list, day).getText());
        });
        // Destroys the activity through its controller at the end of the test.
        controller.destroy();
    }
}
