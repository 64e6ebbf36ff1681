/*
 * Tests AuthModel's sessions against the shared backend: password login, code login that registers
 * a new phone, errors reported by the server, a banned account, logout, and auto-login from a
 * saved session. Each test uses its own phone numbers. await subscribes to a Single and pumps the
 * main looper until it emits. Unlike a waitFor helper, it does not assert arrival: it returns null
 * after about 2000 rounds. InitialModelTest reuses it.
 */
package com.dratavan.xchat_android_core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.dratavan.xchat_android_core.auth.exception.BanAccountException;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.net.NeedLoginExeption;
import com.dratavan.xchat_android_core.utils.net.ServerException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.Users;
import io.reactivex.Single;

@RunWith(RobolectricTestRunner.class)
public class AuthModelTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.shared();
    }

    /** The Single's value or error, running the main looper until it arrives. */
    public static Object await(Single<?> single) throws InterruptedException {
        // A Single emits once, so the box is set by either the value or the error, never both.
        AtomicReference<Object> box = new AtomicReference<>();
        single.subscribe(box::set, box::set);
        for (int i = 0; i < 2000 && box.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return box.get();
    }

    @Test
    public void passwordLoginGivesTicketAndUid() throws Exception {
        JsonObject user = server.users.add("13900000001", "secret1", "阿花");
        long uid = Users.uid(user);

        // Login emits the uid as a String, while getCurrentUid returns it as a number.
        assertEquals(String.valueOf(uid), await(AuthModel.get().login("13900000001", "secret1")));
        assertEquals(uid, AuthModel.get().getCurrentUid());
        assertFalse(AuthModel.get().getTicket().isEmpty());
        // The saved ticket maps back to the same backend record.
        assertEquals(user, server.users.byTicket(AuthModel.get().getTicket()));
        assertEquals("阿花", UserModel.get().getCacheLoginUserInfo().getNick());
        // The saved session logs in again.
        assertEquals(String.valueOf(uid), await(AuthModel.get().autoLogin()));
    }

    @Test
    public void codeLoginRegistersNewPhone() throws Exception {
        String code = server.users.sendCode("13900000002");

        Object uid = await(AuthModel.get().codeLogin("13900000002", code));
        // The registered account's uid is compared with the String the login emitted, parsed.
        assertEquals(Users.uid(server.users.byPhone("13900000002")), Long.parseLong((String) uid));
        assertFalse(AuthModel.get().getTicket().isEmpty());
    }

    @Test
    public void wrongPasswordFailsWithServerMessage() throws Exception {
        server.users.add("13900000003", "right12", "小明");

        Object error = await(AuthModel.get().login("13900000003", "wrong12"));
        assertTrue(error instanceof ServerException);
        // The server's message is passed through unchanged as the exception message.
        assertEquals("账号或密码错误", ((ServerException) error).getMessage());
    }

    @Test
    public void bannedAccountFailsWithReasonAndDate() throws Exception {
        JsonObject user = server.users.add("13900000004", "secret4", "小红");
        // One day ahead: 86,400,000 ms = 24 × 60 × 60 × 1000.
        long until = System.currentTimeMillis() + 86_400_000L;
        server.users.ban(user, "违规发言", until);

        Object error = await(AuthModel.get().login("13900000004", "secret4"));
        assertTrue(error instanceof BanAccountException);
        assertEquals("违规发言", ((BanAccountException) error).getMessage());
        // The ban's end date arrives to the millisecond.
        assertEquals(until, ((BanAccountException) error).getDate());
    }

    @Test
    public void logoutEndsTheSavedSession() throws Exception {
        server.users.add("13900000005", "secret5", "小刚");
        await(AuthModel.get().login("13900000005", "secret5"));

        await(AuthModel.get().logout());
        // After logout, the current uid is reset to 0.
        assertEquals(0, AuthModel.get().getCurrentUid());
        assertTrue(await(AuthModel.get().autoLogin()) instanceof NeedLoginExeption);
    }

    @Test
    public void autoLoginWithoutSavedSessionNeedsLogin() throws Exception {
        // Without a saved session, autoLogin fails with NeedLoginExeption rather than emitting a
        // uid.
        assertTrue(await(AuthModel.get().autoLogin()) instanceof NeedLoginExeption);
        assertEquals(0, AuthModel.get().getCurrentUid());
    }
}
