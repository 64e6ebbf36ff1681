package com.dratavan.cutesound.avroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.avroom.ButtonItemBuilder;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import backend.BackendServer;
import backend.Users;

@RunWith(RobolectricTestRunner.class)
public class AVRoomActivityTest {

    /** Before the app starts, so that it reads the backend's address. */
    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Logs in with the app's AuthModel (which logs into the IM stand-in); returns the uid. */
    public static long login(BackendServer server, String phone, String nick) throws Exception {
        JsonObject user = server.users.add(phone, "pw1234", nick);
        AuthModel.get().login(phone, "pw1234").subscribe((s, e) -> { });
        waitFor(() -> AuthModel.get().getCurrentUid() == Users.uid(user) && server.users.byTicket(AuthModel.get().getTicket()) == user
                && String.valueOf(Users.uid(user)).equals(NimServer.get().getAccount()));
        return Users.uid(user);
    }

    /** Starts the room screen of ownerUid as a tap on the room does and waits until it is entered and its entering work done. */
    public static AVRoomActivity enter(long ownerUid) throws Exception {
        return open(ownerUid).get();
    }

    /** As enter, keeping the screen's controller (to close it after). */
    public static ActivityController<AVRoomActivity> open(long ownerUid) throws Exception {
        return open(Robolectric.buildActivity(Activity.class).setup().get(), ownerUid);
    }

    /** The app's tasks on the io scheduler (its network calls) not yet ended; each hands its answer to the main thread before it ends. */
    private static final AtomicInteger ioTasks = new AtomicInteger();

    /** Counts the app's io tasks from now on (set again each time, as a test may have reset the handler). */
    private static void countIoTasks() {
        RxJavaPlugins.setIoSchedulerHandler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                return io.createWorker();
            }

            @Override
            public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
                ioTasks.incrementAndGet();
                return io.scheduleDirect(() -> {
                    try {
                        run.run();
                    } finally {
                        ioTasks.decrementAndGet();
                    }
                }, delay, unit);
            }
        });
    }

    /**
     * Waits until the app's network calls have ended and the main thread has run what they handed it, and so what
     * that started: the room's own work after entering (its info, seats and charm fetched again) is then done.
     */
    public static void waitForTheAppsCalls() throws Exception {
        waitFor(() -> ioTasks.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The room screen opened last. */
    private static ActivityController<AVRoomActivity> lastRoom;

    /**
     * As open, started from the given screen. The app has one room screen (singleTask): one an earlier test
     * left is destroyed first, as it would otherwise go on handling every later room's events.
     */
    public static ActivityController<AVRoomActivity> open(Activity home, long ownerUid) throws Exception {
        if (lastRoom != null && !lastRoom.get().isDestroyed()) {
            // Its window went with the earlier test's main looper: its lifecycle ends here.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(lastRoom.pause().stop().get());
        }
        countIoTasks();
        AVRoomActivity.start(home, ownerUid);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<AVRoomActivity> room = Robolectric.buildActivity(AVRoomActivity.class, intent).setup();
        lastRoom = room;
        waitFor(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.getUid() == ownerUid);
        waitForTheAppsCalls();
        return room;
    }

    @Test
    public void tapOnARoomEntersItAndLeavingLeavesIt() throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = Users.uid(server.users.add("13911130001", "pw1234", "房主"));
        long myUid = login(server, "13911130002", "游客");
        List<Integer> events = new ArrayList<>();
        IMNetEaseManager.get().getChatRoomEventObservable().subscribe(e -> events.add(e.getEvent()));

        AVRoomActivity room = enter(ownerUid);

        assertEquals("房主的房间", AvRoomDataManager.get().mCurrentRoomInfo.getTitle());
        assertEquals(ownerUid, AvRoomDataManager.get().getRoomUid());
        String roomId = String.valueOf(AvRoomDataManager.get().getRoomId());
        List<ChatRoomMember> members = NimServer.get().members(roomId);
        assertEquals(String.valueOf(myUid), members.get(0).getAccount());
        assertEquals(Integer.valueOf(1), events.get(0));

        room.exitRoom();
        assertTrue(NimServer.get().members(roomId).isEmpty());
        assertNull(AvRoomDataManager.get().mCurrentRoomInfo);
        assertTrue(events.contains(20));
        assertTrue(room.isFinishing());
    }

    /** The owner's 踢出房间 on a visitor: the visitor is out of the room and its screen closes. */
    @Test
    public void aVisitorTheOwnerKicksOutLeavesTheRoomScreen() throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = Users.uid(server.users.add("13911130003", "pw1234", "踢人房主"));
        long myUid = login(server, "13911130004", "被踢游客");
        AVRoomActivity room = enter(ownerUid);
        String roomId = String.valueOf(AvRoomDataManager.get().getRoomId());

        ButtonItemBuilder.buildDeleteRoomItem(room, myUid).getOnMenuItemClickListener().onClick();
        waitFor(room::isFinishing);

        assertTrue(room.isFinishing());
        assertNull(AvRoomDataManager.get().mCurrentRoomInfo);
        assertTrue(NimServer.get().members(roomId).isEmpty());
    }
}
