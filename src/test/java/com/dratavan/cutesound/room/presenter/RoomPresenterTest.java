/*
 * Robolectric test that attaches a stub HomeMoreView to RoomPresenter, asks it to open the
 * logged-in user's room, and waits for the view callbacks. The stub only records what the
 * presenter calls: dismissDialog sets a flag and openAvRoom keeps the uid.
 */
package com.dratavan.cutesound.room.presenter;

import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratavan.cutesound.room.view.HomeMoreView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RoomPresenterTest {

    /**
     * Stays 0 until openAvRoom is called, and the wait loop treats 0 as "not opened yet".
     */
    private long opened;
    private boolean dismissed;

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void myRoomIsLookedUpAndEntered() throws Exception {
        String me = login("13800017001", "开房用户");
        RoomPresenter presenter = new RoomPresenter();
        presenter.attachMvpView(new HomeMoreView() {
            @Override
            public void showToast(String message) {
            }

            @Override
            public void dismissDialog() {
                dismissed = true;
            }

            @Override
            public void openAvRoom(long uid) {
                opened = uid;
            }
        });
        presenter.openMyRoom();
        // Polls for about 20 seconds, draining the main looper so that callbacks posted to it get
        // to run.
        for (int i = 0; i < 2000 && opened == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(dismissed);
        // The uid handed to openAvRoom must be the logged-in user's own uid returned by login.
        assertEquals(Long.parseLong(me), opened);
    }
}
