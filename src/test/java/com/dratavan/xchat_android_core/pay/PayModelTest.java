/*
 * Tests PayModel's live wallet against the shared backend. logIn creates an account with a given
 * gold balance and touches PayModel so it is listening before code login. Each test then waits
 * until the wallet belongs to that account. The wallet is replaced by IM notifications delivered
 * through NimServer, changed locally by deductions, and topped up by redeem codes. Counter
 * notifications go to RxBus instead, and local spending is reported to the room event stream.
 */
package com.dratavan.xchat_android_core.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.friendscircle.bean.MsgCounter;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Users;
import backend.WalletApi;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/** The live wallet: fetched on login, replaced by IM notifications, local deductions, redeem codes. */
@RunWith(RobolectricTestRunner.class)
public class PayModelTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = BackendServer.shared();
    }

    /**
     * Pumps the main looper in 10 ms steps, up to 2000 rounds, then asserts the condition.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Unlike AuthModelTest.await, this fails the test if nothing arrives.
     */
    static Object await(Single<?> single) throws InterruptedException {
        AtomicReference<Object> box = new AtomicReference<>();
        single.subscribe(box::set, box::set);
        waitFor(() -> box.get() != null);
        return box.get();
    }

    private JsonObject logIn(double gold) throws Exception {
        // A unique 11-digit phone: "137" plus eight zero-padded digits from nanoTime.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        JsonObject user = server.users.create(phone);
        user.addProperty("goldNum", gold);
        PayModel.get(); // listening for the login, as from the app's start
        await(AuthModel.get().codeLogin(phone, server.users.sendCode(phone)));
        return user;
    }

    @Test
    public void walletFollowsLoginNotificationsAndDeductions() throws Exception {
        PayModel model = PayModel.get();
        JsonObject user = logIn(500);
        // Checking the uid keeps a wallet from an earlier account from satisfying the wait.
        waitFor(() -> model.getCurrentWalletInfo() != null && model.getCurrentWalletInfo().getUid() == Users.uid(user));
        assertEquals(500, model.getCurrentWalletInfo().getGoldNum(), 0);

        // A notification with the pair (5, 51) replaces gold and diamonds with the values in its
        // data.
        NimServer.get().deliverNotification("server", String.valueOf(Users.uid(user)), "{\"first\":5,\"second\":51,"
                + "\"data\":{\"uid\":" + Users.uid(user) + ",\"goldNum\":700,\"diamondNum\":30}}");
        waitFor(() -> model.getCurrentWalletInfo().getGoldNum() == 700);
        assertEquals(30, model.getCurrentWalletInfo().getDiamondNum(), 0);

        // 800 is more than the 700 held, so nothing is deducted. 200 then leaves 500.
        model.minusGold(800);
        assertEquals(700, model.getCurrentWalletInfo().getGoldNum(), 0);
        model.minusGold(200);
        assertEquals(500, model.getCurrentWalletInfo().getGoldNum(), 0);
        // With "5", diamonds are deducted instead: 40 > 30 is ignored, and 20 leaves 10.
        model.minusGold(40, "5");
        assertEquals(30, model.getCurrentWalletInfo().getDiamondNum(), 0);
        model.minusGold(20, "5");
        assertEquals(10, model.getCurrentWalletInfo().getDiamondNum(), 0);
        // changeGold sets the balance to 90 rather than adding to it.
        model.changeGold(90);
        assertEquals(90, model.getCurrentWalletInfo().getGoldNum(), 0);
    }

    @Test
    public void redeemCodeAddsGoldOnce() throws Exception {
        JsonObject user = logIn(100);
        waitFor(() -> PayModel.get().getCurrentWalletInfo() != null
                && PayModel.get().getCurrentWalletInfo().getUid() == Users.uid(user));
        // The code includes the uid, so every run registers a new one worth 300.
        WalletApi.addRedeemCode("GIFT-" + Users.uid(user), 300);
        assertEquals(300, await(PayModel.get().requestCDKeyCharge("GIFT-" + Users.uid(user))));
        // 100 + 300 = 400, applied to the cached wallet.
        assertEquals(400, PayModel.get().getCurrentWalletInfo().getGoldNum(), 0);

        // A second use of the same code fails with the server's message.
        Object again = await(PayModel.get().requestCDKeyCharge("GIFT-" + Users.uid(user)));
        assertEquals("兑换码无效或已使用", ((Throwable) again).getMessage());
    }

    @Test
    public void countersGoToTheBusAndLocalSpendingReachesTheRoom() throws Exception {
        JsonObject user = logIn(50);
        waitFor(() -> PayModel.get().getCurrentWalletInfo() != null
                && PayModel.get().getCurrentWalletInfo().getUid() == Users.uid(user));
        AtomicReference<MsgCounter> counter = new AtomicReference<>();
        Disposable bus = RxBus.get().toObservable(MsgCounter.class).subscribe(counter::set);
        // The pair (39, 391) is posted to RxBus as a MsgCounter rather than changing the wallet.
        NimServer.get().deliverNotification("server", String.valueOf(Users.uid(user)), "{\"first\":39,\"second\":391,"
                + "\"data\":{\"uid\":" + Users.uid(user) + ",\"atCount\":2,\"commentCount\":3,\"likeCount\":4}}");
        waitFor(() -> counter.get() != null);
        bus.dispose();
        assertEquals(3, counter.get().getCommentCount());

        AtomicReference<RoomEvent> room = new AtomicReference<>();
        Disposable events = IMNetEaseManager.get().getChatRoomEventObservable().subscribe(room::set);
        // 50 − 80 = −30: unlike minusGold, the balance is not kept from going below zero. The room
        // event arrives synchronously, before the subscription is disposed.
        PayModel.get().decreaseLocalGold(80);
        events.dispose();
        assertEquals(37, room.get().getEvent());
        assertEquals(-30, room.get().getWalletInfo().getGoldNum(), 0);
    }
}
