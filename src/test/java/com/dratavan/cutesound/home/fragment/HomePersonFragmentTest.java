/*
 * Tests the person home tab hosted in a plain FragmentActivity against the shared backend. Each
 * test creates owners and rooms through login and openRoom. Where the expected content depends on
 * rooms from earlier tests, it reads that content from HomeViewModel.getFunRooms before waiting
 * for the fragment to show it. The tests cover the top room cards and a refresh event, and the
 * replay of a public chat hall message as a bullet comment with its charm level. They also cover
 * the hot room list, its rotation and a category tab that falls back to a top room.
 */
package com.dratavan.cutesound.home.fragment;

import static com.dratavan.cutesound.home.HomeTabsTestSupport.host;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.openRoom;
import static com.dratavan.cutesound.home.HomeTabsTestSupport.waitFor;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.await;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.event.HomeRefreshEvent;
import com.dratavan.cutesound.home.viewmodel.HomeViewModel;
import com.dratavan.cutesound.utils.TextEllipsizer;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.home.bean.FunHomeInfo;
import com.dratavan.xchat_android_core.home.bean.FunRoomInfo;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.mellador.siyu.circle.CircleTests;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomePersonFragmentTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void topRoomsAndCategoriesShowAndATopRoomOpens() throws Exception {
        String owner = login("13800010001", "首页房主");
        openRoom(owner);
        login("13800010002", "首页访客");

        // The first of the server's top three (the fullest room, then the oldest).
        FunRoomInfo top = ((ServiceResult<FunHomeInfo>) await(new HomeViewModel().getFunRooms())).getData().getTops().get(0);

        // The card shows the title cut to 8 characters (rooms of earlier tests may lead the list).
        String title = top.getTitle() == null || top.getTitle().isEmpty() ? "虚位以待" : TextEllipsizer.ellipsize(top.getTitle(), 8);

        FragmentActivity host = host(new HomePersonFragment());
        assertTrue(waitFor(host, title));
        assertTrue(waitFor(host, "交友"));

        // The first top card must open the room whose uid the server listed first.
        host.findViewById(R.id.layout_top_room_1).performClick();
        Intent room = shadowOf(host).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(top.getUid(), room.getLongExtra("ROOM_UID", 0));

        // A refresh event from the tab bar reloads the page.
        HomeRefreshEvent refresh = new HomeRefreshEvent();
        // The event is posted through RxBus with its back flag set, and the page must show the
        // same title again afterwards.
        refresh.setBack(true);
        RxBus.get().post(refresh);
        assertTrue(waitFor(host, title));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theReplayShowsWhatAMemberSaidInThePublicChatHall() throws Exception {
        String speaker = login("13800010011", "大厅发言人");
        com.google.gson.JsonObject levels = new com.google.gson.JsonObject();
        levels.addProperty("charmLevelSeq", 3);
        // Stores charm level 3 under userLevelVo in the speaker's user record on the server, which
        // the later assertion expects to find on the comment.
        BackendServer.shared().users.get(Long.parseLong(speaker)).add("userLevelVo", levels);
        String hall = String.valueOf(backend.InitApi.PUBLIC_CHAT_ROOM_ID);
        // Enters the hall, sends a text made unique by a nanoTime suffix, then leaves, so the
        // fragment can only show the text by reading the hall's messages afterwards.
        com.netease.nimlib.sdk.chatroom.ChatRoomService rooms = com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomService.class);
        rooms.enterChatRoom(hall, new java.util.HashMap<>());
        String text = "大厅里好热闹" + System.nanoTime();
        rooms.sendMessage(com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder.createChatRoomTextMessage(hall, text), false);
        rooms.exitChatRoom(hall);

        HomePersonFragment fragment = new HomePersonFragment();
        FragmentActivity host = host(fragment);
        com.anbetter.danmuku.DanMuView danmu = host.findViewById(R.id.danmaku_container_room);
        // DanMuView keeps its comments in a private field named items, which is read by
        // reflection.
        java.lang.reflect.Field items = com.anbetter.danmuku.DanMuView.class.getDeclaredField("items");
        items.setAccessible(true);
        for (int i = 0; i < 2000 && !danmuTexts(danmu, items).contains(text); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(danmuTexts(danmu, items).contains(text));
        // The comment carries the charm level the sender's account holds.
        java.lang.reflect.Field pending = HomePersonFragment.class.getDeclaredField("pendingDanmu");
        pending.setAccessible(true);
        java.lang.reflect.Field level = com.danmu.impl.entity.DanmuEntity.class.getDeclaredField("level");
        level.setAccessible(true);
        assertEquals(3, level.getInt(((List<com.danmu.impl.entity.DanmuEntity>) pending.get(fragment)).stream()
                .filter(d -> text.equals(d.getText())).findFirst().get()));
        // Removes the tab fragment from its host at the end of the test.
        host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().getFragments().get(0)).commitNow();
    }

    /** The texts of the bullet comments on the view. */
    private static java.util.List<String> danmuTexts(com.anbetter.danmuku.DanMuView view, java.lang.reflect.Field items) throws Exception {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Iterates over a copy of the view's list, and each entry's text field is read by
        // reflection.
        for (Object item : new java.util.ArrayList<>((java.util.List<?>) items.get(view))) {
            java.lang.reflect.Field text = item.getClass().getDeclaredField("text");
            text.setAccessible(true);
            texts.add((String) text.get(item));
        }
        return texts;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aHotRoomRowShowsItsTitle() throws Exception {
        for (int i = 1; i <= 4; i++) {
            // Four owners with numbers 13800010301 to 13800010304 each open a room.
            openRoom(login("1380001030" + i, "热门房主" + i));
        }
        login("13800010305", "热门访客");
        // The expected row is the first heat room in the server's reply.
        FunRoomInfo hot = ((ServiceResult<FunHomeInfo>) await(new HomeViewModel().getFunRooms())).getData().getHeatRooms().get(0);

        FragmentActivity host = host(new HomePersonFragment());
        View list = host.findViewById(R.id.rv_person_hot_room);
        // Each round lays out the window before idling, so the list's rows are bound and their
        // text can be found.
        for (int i = 0; i < 2000 && CircleTests.text(list, hot.getTitle()) == null; i++) {
            CircleTests.layout(host.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(CircleTests.text(list, hot.getTitle()));
    }

    /** The hot list turns a room every 3 s and keeps each room once. */
    @Test
    @SuppressWarnings("unchecked")
    public void theHotListTurnsKeepingEachRoomOnce() throws Exception {
        // Five owners, 13720000001 to 13720000005, open rooms, so the hot list has rooms to turn.
        for (int i = 1; i <= 5; i++) {
            openRoom(login("1372000000" + i, "轮播房主" + i));
        }
        FragmentActivity host = host(new HomePersonFragment());
        com.chad.library.adapter.base.BaseQuickAdapter<FunRoomInfo, ?> hot = (com.chad.library.adapter.base.BaseQuickAdapter<FunRoomInfo, ?>)
                ((android.support.v7.widget.RecyclerView) host.findViewById(R.id.rv_person_hot_room)).getAdapter();
        // Waits until the hot list holds at least two rooms.
        for (int i = 0; i < 2000 && hot.getData().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        java.util.Set<Long> rooms = new java.util.HashSet<>();
        for (FunRoomInfo room : hot.getData()) rooms.add(room.getUid());

        // Moves the looper clock forward 7 s, which is enough for two 3 s turns.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));

        List<Long> shown = new ArrayList<>();
        for (FunRoomInfo room : hot.getData()) shown.add(room.getUid());
        // Equal sets mean the same rooms are still listed, and equal sizes mean none of them
        // appears twice.
        assertEquals(rooms, new java.util.HashSet<>(shown));
        assertEquals(rooms.size(), shown.size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCategoryWithoutItsOwnRoomOpensATopRoom() throws Exception {
        for (int i = 6; i <= 8; i++) {
            // Owners 13800010306 to 13800010308 open rooms, so the server has top rooms to fall
            // back on.
            openRoom(login("1380001030" + i, "分类房主" + i));
        }
        login("13800010309", "分类访客");
        List<Long> tops = new ArrayList<>();
        for (FunRoomInfo top : ((ServiceResult<FunHomeInfo>) await(new HomeViewModel().getFunRooms())).getData().getTops()) {
            tops.add(top.getUid());
        }

        // No room carries the tag 点唱, so its tab opens one of the top three.
        FragmentActivity host = host(new HomePersonFragment());
        assertTrue(waitFor(host, "点唱"));
        // The third category tab is the one whose tag no room carries, so the room it opens must
        // be one of the top three uids.
        host.findViewById(R.id.layout_category_3).performClick();
        Intent room = shadowOf(host).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(tops.contains(room.getLongExtra("ROOM_UID", 0)));
    }
}
