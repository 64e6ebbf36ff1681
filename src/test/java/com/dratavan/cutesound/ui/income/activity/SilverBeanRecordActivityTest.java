/*
 * Checks the bean record screen: the bills of the selected kind appear one per row, and each row
 * carries its day and that day's total. logIn creates and logs in a fresh backend user, and bill
 * adds a bill for that user to the backend wallet. rows finds whichever list on screen has data.
 * The test adds two room income bills and one bill of another type, then checks the adapter's data
 * rather than the drawn views.
 */
package com.dratavan.cutesound.ui.income.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bills.bean.BillRecordItemInfo;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Users;
import backend.WalletApi;

/** Bean records: the bills of a kind, one row each, carrying their day and the day's total. */
@RunWith(RobolectricTestRunner.class)
public class SilverBeanRecordActivityTest {

    @BeforeClass
    public static void backend() {
        BackendServer.shared();
    }

    /**
     * Polls the same way as the income test's helper: up to 2000 rounds of idling and 10 ms
     * sleeps, followed by an assertion.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The first list on the screen holding rows. */
    static BaseQuickAdapter rows(View view) {
        // A depth-first search that skips lists without rows, so an empty tab's list is passed
        // over and the first filled list is returned. Null means no list has data yet, and the
        // wait in the test relies on that.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter
                && !((BaseQuickAdapter) ((RecyclerView) view).getAdapter()).getData().isEmpty()) {
            return (BaseQuickAdapter) ((RecyclerView) view).getAdapter();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BaseQuickAdapter found = rows(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static long logIn() throws Exception {
        BackendServer server = BackendServer.shared();
        // Appends eight clock digits to 133. The income test uses 134, so numbers from the two
        // tests never coincide.
        String phone = "133" + String.format("%08d", System.nanoTime() % 100000000L);
        JsonObject user = server.users.create(phone);
        AtomicReference<Object> done = new AtomicReference<>();
        AuthModel.get().codeLogin(phone, server.users.sendCode(phone)).subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
        return Users.uid(user);
    }

    /**
     * queryType and type are stored as given, key names the amount field (for example gemNum), and
     * the room title includes the uid.
     */
    private static void bill(long uid, int queryType, int type, String key, double amount) {
        JsonObject bill = new JsonObject();
        bill.addProperty("queryType", queryType);
        bill.addProperty("type", type);
        bill.addProperty(key, amount);
        bill.addProperty("roomTitle", "房间" + uid);
        WalletApi.addBill(uid, "bill", bill);
    }

    @Test
    public void roomIncomeListsEachBillUnderItsDayWithTheDayTotal() throws Exception {
        long uid = logIn();
        // Two bills of type 1 under queryType 2, worth 5 and then 7.
        bill(uid, 2, 1, "gemNum", 5);
        bill(uid, 2, 1, "gemNum", 7);
        bill(uid, 2, 4, "gemNum", 100); // a settlement: the other tab
        Activity activity = Robolectric.buildActivity(SilverBeanRecordActivity.class).setup().get();
        waitFor(() -> rows(activity.getWindow().getDecorView()) != null);
        List<BillRecordItemInfo> data = rows(activity.getWindow().getDecorView()).getData();
        // Only the two type 1 bills are listed, with the newer one first: row 0 holds the 7, and
        // both rows share one day.
        assertEquals(2, data.size());
        assertEquals(7, data.get(0).getBillInfo().getGemNum(), 0);
        assertEquals(data.get(0).getTime(), data.get(1).getTime());
        // The day total sits on the second row and equals 5 + 7 = 12, leaving out the 100 bill.
        assertEquals(12, data.get(1).getTotalBill(), 0);
    }
}
