package com.dratavan.cutesound.avroom.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.databinding.RoomManagerBinding;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Users;

@RunWith(RobolectricTestRunner.class)
public class RoomManagerActivityTest {

    /** A tap within 500 ms of the last accepted one (perhaps another test's) is dropped as a double tap. */
    @Before
    public void waitOutTheDoubleTapWindow() throws InterruptedException {
        Thread.sleep(600);
    }

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void visitorSeesOwnerAndStatsAndFollowsTheRoom() throws Exception {
        BackendServer server = BackendServer.shared();
        long ownerUid = Users.uid(server.users.add("13911120001", "pw1234", "详情房主"));
        AVRoomActivityTest.login(server, "13911120002", "详情游客");
        AVRoomActivityTest.enter(ownerUid);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RoomManagerActivity.start(from, AvRoomDataManager.get().mCurrentRoomInfo);
        Intent intent = shadowOf(from).getNextStartedActivity();
        RoomManagerActivity details = Robolectric.buildActivity(RoomManagerActivity.class, intent).setup().get();
        RoomManagerBinding binding = (RoomManagerBinding) details.getBinding();
        AVRoomActivityTest.waitFor(() -> binding.ownerLabels.getChildCount() > 0 && binding.getViewModel() != null);

        assertEquals("详情房主", ((TextView) binding.ownerLabels.getChildAt(0)).getText().toString());
        assertEquals("礼物", binding.statTitleText.getText().toString());
        assertEquals(View.VISIBLE, binding.followButton.getVisibility());
        assertEquals(View.GONE, binding.visitorEntry.getVisibility());
        assertEquals("0", binding.favoriteCountText.getText().toString());

        binding.followButton.performClick();
        AVRoomActivityTest.waitFor(() -> "1".equals(binding.favoriteCountText.getText().toString()));
        assertEquals("1", binding.favoriteCountText.getText().toString());
    }
}
