/*
 * Robolectric tests of the room PK flow, run against the shared local backend and NimServer
 * through the app's own models. Each test logs in and enters a room with the helpers of
 * AVRoomActivityTest, then seats members or delivers room messages directly. The scenarios are:
 * the owner starting a vote PK from PkDialog, the rule that a PK needs a punishment, a member
 * entering while a PK runs, and a member watching a PK start and end. The backend and
 * AvRoomDataManager outlive each test, so every test registers its own phone numbers and leaveRoom
 * runs around each one.
 */
package com.dratavan.cutesound.avroom.pk;

import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.enter;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.login;
import static com.dratavan.cutesound.avroom.activity.AVRoomActivityTest.waitFor;
import static com.dratavan.cutesound.ui.user.UserScreensTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.PkAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.PkVoteAttachment;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.RoomPkInfo;
import com.dratavan.xchat_android_core.room.pk.PkModel;
import com.dratavan.xchat_android_core.room.pk.PkVoteInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import backend.BackendServer;
import backend.Users;

@RunWith(RobolectricTestRunner.class)
public class PkDialogTest {

    /**
     * The backend is started before any test so the app picks up its address.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    /** Leaves any room entered before, so the test enters its own and the next one too. */
    @Before
    @After
    public void leaveRoom() {
        // With a null callback nobody is told the result; this only clears the room state before
        // and after a test.
        AvRoomModel.get().exitRoom(null);
    }

    /** Seats the user uid on mic position. */
    private static void seat(int position, long uid, String nick) {
        // Writes the seat straight into the room's mic map, with no network call. It must come
        // after enter, because the member is built with the id of the room now entered.
        AvRoomDataManager.get().mMicQueueMemberMap.put(position, new RoomQueueInfo(new RoomMicInfo(position),
                new ChatRoomMember(String.valueOf(AvRoomDataManager.get().getRoomId()), String.valueOf(uid), nick, "", null)));
    }

    /**
     * Robolectric does not lay the list out by itself, and findViewHolderForAdapterPosition
     * returns null for positions not laid out. The looper is idled first so the adapter has bound
     * its rows, then the list is scrolled, measured and laid out at 1080×1920.
     */
    private static void clickSeat(PkDialog dialog, int adapterPosition) throws Exception {
        RecyclerView seats = dialog.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        seats.scrollToPosition(adapterPosition);
        seats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        seats.layout(0, 0, 1080, 1920);
        seats.findViewHolderForAdapterPosition(adapterPosition).itemView.performClick();
    }

    @Test
    public void ownerStartsAVotePkOfTwoSeatsThatVotesDecide() throws Exception {
        BackendServer server = BackendServer.shared();
        long owner = login(server, "13922230001", "房主");
        long amy = Users.uid(server.users.add("13922230002", "pw1234", "Amy"));
        long bob = Users.uid(server.users.add("13922230003", "pw1234", "Bob"));
        AVRoomActivity room = enter(owner);
        seat(0, amy, "Amy");
        seat(1, bob, "Bob");

        AtomicReference<RoomPkInfo> started = new AtomicReference<>();
        PkDialog dialog = new PkDialog(room);
        dialog.setListener(started::set);
        dialog.show();
        View sponsor = dialog.findViewById(R.id.tv_sponsor);
        // The test seats mic positions 0 and 1 and clicks adapter positions 1 and 2. After one
        // pick the start button is still not clickable; only the second pick enables it.
        clickSeat(dialog, 1);
        assertFalse(sponsor.isClickable());
        clickSeat(dialog, 2);
        assertTrue(sponsor.isClickable());
        // These two clicks choose the vote mode; the assertion on pkVoteCount below expects them
        // to allow two votes per voter.
        dialog.findViewById(R.id.rb_ticket).performClick();
        dialog.findViewById(R.id.rb_ticket_two).performClick();
        ((EditText) dialog.findViewById(R.id.et_punish)).setText("唱一首歌");
        sponsor.performClick();
        // Starting goes over the network, so the listener is called later on the main thread;
        // waitFor keeps the looper running until then.
        waitFor(() -> started.get() != null);

        RoomPkInfo pk = started.get();
        assertEquals(2, pk.getPkTeams().size());
        assertTrue(pk.isVote());
        assertEquals("PK惩罚：唱一首歌", pk.getPkTopic());
        // 3 × 60 × 1000 = 180000 ms, a three-minute PK.
        assertEquals(3 * 60 * 1000, pk.getPkRemainTime());
        assertEquals(2, AvRoomDataManager.get().pkVoteCount);

        // Two votes each: the second Bob vote wins, a third one is refused.
        NimServer.get().deliverRoomMessage(new ChatRoomMessage(UUID.randomUUID().toString(), String.valueOf(AvRoomDataManager.get().getRoomId()),
                String.valueOf(amy), MsgTypeEnum.custom, null, send -> "{\"first\":51,\"second\":514,\"data\":{\"uid\":" + amy
                + ",\"pkVal\":0}}", System.currentTimeMillis()));
        AtomicReference<PkVoteInfo> vote = new AtomicReference<>();
        // The first vote for Bob is answered with pkVal 1.
        PkModel.get().vote(bob, pk.getPkId()).subscribe((v, e) -> vote.set(v));
        waitFor(() -> vote.get() != null);
        assertEquals(1, vote.get().pkVal);
        vote.set(null);
        // Bob's second vote only has to come back with a value.
        PkModel.get().vote(bob, pk.getPkId()).subscribe((v, e) -> vote.set(v));
        waitFor(() -> vote.get() != null);
        AtomicReference<Throwable> refused = new AtomicReference<>();
        // A failed vote arrives as the error of the single, so the error is what gets kept. This
        // is the third vote when the limit is two.
        PkModel.get().vote(amy, pk.getPkId()).subscribe((v, e) -> refused.set(e));
        waitFor(() -> refused.get() != null);
        assertEquals("票数不足", refused.get().getMessage());

        AtomicReference<String> closed = new AtomicReference<>();
        // A success is recorded as "ok" and a failure as its message, so the wait ends either way.
        PkModel.get().closePk().subscribe((s, e) -> closed.set(e == null ? "ok" : e.getMessage()));
        waitFor(() -> closed.get() != null);
        refused.set(null);
        // Once the PK is closed, even a vote within the limit is refused, with PK已结束.
        PkModel.get().vote(bob, pk.getPkId()).subscribe((v, e) -> refused.set(e));
        waitFor(() -> refused.get() != null);
        assertEquals("PK已结束", refused.get().getMessage());
    }

    @Test
    public void aPkNeedsAPunishment() throws Exception {
        BackendServer server = BackendServer.shared();
        long owner = login(server, "13922220011", "房主2");
        long amy = Users.uid(server.users.add("13922220012", "pw1234", "Amy2"));
        long bob = Users.uid(server.users.add("13922220013", "pw1234", "Bob2"));
        AVRoomActivity room = enter(owner);
        seat(0, amy, "Amy2");
        seat(1, bob, "Bob2");
        AtomicReference<RoomPkInfo> started = new AtomicReference<>();
        PkDialog dialog = new PkDialog(room);
        dialog.setListener(started::set);
        dialog.show();
        clickSeat(dialog, 1);
        clickSeat(dialog, 2);
        dialog.findViewById(R.id.tv_sponsor).performClick();
        assertNull(started.get());
        assertNull(AvRoomDataManager.get().roomPkInfo);
    }

    /**
     * Searches the view tree depth-first for the first PkSmallView, returning null when there is
     * none.
     */
    private static PkSmallView pkView(View view) {
        if (view instanceof PkSmallView) return (PkSmallView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PkSmallView found = pkView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A visitor who enters while the owner's PK runs sees it (the small PK view). */
    @Test
    public void aMemberEnteringMidPkSeesIt() throws Exception {
        BackendServer server = BackendServer.shared();
        long owner = login(server, "13922220021", "房主3");
        long amy = Users.uid(server.users.add("13922220022", "pw1234", "Amy3"));
        long bob = Users.uid(server.users.add("13922220023", "pw1234", "Bob3"));
        enter(owner);
        AtomicReference<RoomPkInfo> started = new AtomicReference<>();
        // The team string keeps a trailing comma, as in the dialog test. The topic goes in bare
        // and is read back later as PK惩罚：跳舞.
        PkModel.get().startPk(amy + "," + bob + ",", 3 * 60 * 1000, "跳舞", false, 0).subscribe((pk, e) -> started.set(pk));
        waitFor(() -> started.get() != null);
        // The owner leaves the room. The PK stays on the backend, as the isPking check for the
        // later visitor shows.
        AvRoomModel.get().exitRoom(null);

        // Logging in as a new user makes that user the current account, so the second enter is a
        // visitor's.
        login(server, "13922220024", "中途进来的");
        AVRoomActivity room = enter(owner);
        // The small PK view appears only after the room's entering work, so the test waits for it
        // to exist and be visible.
        waitFor(() -> pkView(room.getWindow().getDecorView()) != null
                && pkView(room.getWindow().getDecorView()).getVisibility() == View.VISIBLE);

        assertTrue(AvRoomDataManager.get().isPking());
        assertEquals("PK惩罚：跳舞", pkView(room.getWindow().getDecorView()).getRoomPkInfo().getPkTopic());
        room.exitRoom();
    }

    /**
     * A PK the owner starts (on the owner's own client: the backend's begin, then its 51/512 message) reaches a
     * member in the room, who votes; when its time runs out the member sees its end and the result line.
     */
    @Test
    public void aMemberInTheRoomSeesThePkStartAndItsEnd() throws Exception {
        BackendServer server = BackendServer.shared();
        // The owner is only registered, not logged in; the app's session belongs to the watching
        // member logged in below.
        long owner = Users.uid(server.users.add("13922220031", "pw1234", "房主4"));
        long amy = Users.uid(server.users.add("13922220032", "pw1234", "Amy4"));
        long bob = Users.uid(server.users.add("13922220033", "pw1234", "Bob4"));
        login(server, "13922220034", "看PK的");
        AVRoomActivity room = enter(owner);
        // A session for the owner is made on the server directly, so the begin request can be sent
        // as the owner over plain HTTP.
        String ticket = server.users.newTicket(server.users.newToken(server.users.get(owner)));
        // A duration of 4000 ms lets the PK end well within waitFor's limit of 2000 rounds of 10
        // ms, at least 20 s. The topic "sing" is sent bare and later shown as is.
        JSONObject pk = JSON.parseObject(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.url()
                + "/room/pk/begin?roomUid=" + owner + "&uid=" + owner + "&ticket=" + ticket + "&teams=" + amy + "," + bob
                + ",&duration=4000&pkModel=2&voteCount=1&pkTopic=sing")).build(), HttpResponse.BodyHandlers.ofString()).body())
                .getJSONObject("data");
        // The begin answer's data is delivered as a room message from the owner, which the
        // member's app treats as the PK's start.
        NimServer.get().deliverRoomMessage(new ChatRoomMessage(UUID.randomUUID().toString(), String.valueOf(AvRoomDataManager.get().getRoomId()),
                String.valueOf(owner), MsgTypeEnum.custom, null, send -> "{\"first\":51,\"second\":512,\"data\":" + pk + "}", System.currentTimeMillis()));
        NimServer.get().deliverRoomMessage(new ChatRoomMessage(UUID.randomUUID().toString(), String.valueOf(AvRoomDataManager.get().getRoomId()),
                String.valueOf(amy), MsgTypeEnum.custom, null, send -> "{\"first\":51,\"second\":514,\"data\":{\"uid\":" + amy
                + ",\"pkVal\":0}}", System.currentTimeMillis()));
        AtomicReference<PkVoteInfo> vote = new AtomicReference<>();
        // The member votes for Bob through the app. The wait also requires PkDialog2 to have
        // opened from the delivered start message.
        PkModel.get().vote(bob, pk.getString("pkId")).subscribe((v, e) -> vote.set(v));
        waitFor(() -> vote.get() != null && ShadowDialog.getLatestDialog() instanceof PkDialog2);
        PkDialog2 dialog = (PkDialog2) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("sing", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The vote count is expected to read 1.
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_ticket_num)).getText().toString());

        TextView time = dialog.findViewById(R.id.tv_time);
        // The dialog counts down by itself; the wait lasts until its time label switches.
        waitFor(() -> "PK结束".contentEquals(time.getText()));
        assertEquals("PK结束", time.getText().toString());
        // Bob is expected as winner, the one voted for through the backend.
        assertEquals(String.valueOf(bob), dialog.getRoomPkInfo().getWinner());
        assertFalse(AvRoomDataManager.get().isPking());
        View messages = room.findViewById(R.id.message_view);
        // The public screen lays its rows out on the next frame.
        waitFor(() -> {
            // idleFor moves the looper clock forward 100 ms each round, so the frame callbacks
            // that lay the rows out get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return findText(messages, "恭喜Bob4在刚刚结束的多人PK中取得了第一名点击查看详情 >") != null;
        });
        // The assertion after this one reads the stored room messages, not the views, to check
        // that the start and vote notices never became rows.
        assertTrue(findText(messages, "恭喜Bob4在刚刚结束的多人PK中取得了第一名点击查看详情 >") != null);
        // Of the PK's notices (its start, a vote, its result) only the result is a public-screen row.
        assertEquals(Collections.singletonList(511), AvRoomDataManager.get().getChatRoomMessages().stream()
                .filter(m -> m.getAttachment() instanceof PkAttachment || m.getAttachment() instanceof PkVoteAttachment)
                .map(m -> ((CustomAttachment) m.getAttachment()).getSecond()).collect(Collectors.toList()));
    }
}
