/*
 * Runs HomeSearchActivity against the shared BackendServer. A key unique to the run is typed and
 * the IME search action fired. The user and room result fragments are then found in the support
 * fragment manager and polled until each view model holds exactly one result. A second activity,
 * built after the first is destroyed, must show the key as its newest history label and search
 * again when it is clicked. An empty key is refused with a toast and the results layout stays
 * hidden.
 */
package com.dratavan.cutesound.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.search.fragment.SearchRoomFragment;
import com.dratavan.cutesound.ui.search.fragment.SearchUserFragment;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Users;

/** The home search: users and rooms by a key, and the key kept in the search history. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

    @BeforeClass
    public static void backend() {
        BackendServer.shared();
    }

    /**
     * Polls up to 2000 rounds of idling the main looper and sleeping 10 ms, then asserts the
     * condition so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the first added fragment of the given class, or null while none is attached yet,
     * which lets waitFor keep polling until both result fragments appear.
     */
    private static <T extends Fragment> T fragment(HomeSearchActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void searchFindsUserAndRoomAndKeepsTheKey() throws Exception {
        // The key ends with nanoTime modulo 10^8 so runs against the same server don't match each
        // other's users; for example, nanoTime 123456789 gives a key ending in 23456789.
        String key = "寻" + System.nanoTime() % 100000000L;
        // The phone is "1579" plus seven zero-padded digits, eleven digits in all, and the
        // nickname contains the key so this user is the one the search should find.
        JsonObject found = BackendServer.shared().users.add("1579" + String.format("%07d", System.nanoTime() % 10000000L),
                "pw1234", "歌手" + key);
        ActivityController<HomeSearchActivity> first = Robolectric.buildActivity(HomeSearchActivity.class).setup();
        HomeSearchActivity activity = first.get();
        activity.getBinding().searchEdit.setText(key);
        activity.getBinding().searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results layout becomes visible right away on the search action, before any result
        // arrives.
        assertEquals(View.VISIBLE, activity.getBinding().contentLayout.getVisibility());
        // Both fragments must be attached and each view model must hold exactly one entry; a
        // second match for the key would keep this wait from passing.
        waitFor(() -> fragment(activity, SearchUserFragment.class) != null && fragment(activity, SearchRoomFragment.class) != null
                && fragment(activity, SearchUserFragment.class).getViewModel().data.size() == 1
                && fragment(activity, SearchRoomFragment.class).getViewModel().data.size() == 1);
        SearchUserFragment users = fragment(activity, SearchUserFragment.class);
        SearchRoomFragment rooms = fragment(activity, SearchRoomFragment.class);
        assertEquals(Users.uid(found), users.getViewModel().data.get(0).getUid());
        List<SearchRoomInfo> roomList = rooms.getViewModel().data;
        // The one room found is titled with the new user's nickname plus the room suffix, so it
        // belongs to that user.
        assertEquals("歌手" + key + "的房间", roomList.get(0).getRoomTitle());
        // The first activity is destroyed before a fresh one is built, so the history shown next
        // must have outlived that instance.
        first.destroy();

        HomeSearchActivity again = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        LabelsView history = again.findViewById(R.id.labels_history);
        // Child 0 of the history labels is taken as the newest key.
        TextView newest = (TextView) history.getChildAt(0);
        assertEquals(key, newest.getText().toString());
        // Clicking a history label puts its key back in the search box and runs the search again,
        // showing the results layout.
        newest.performClick();
        assertEquals(key, again.getBinding().searchEdit.getText().toString());
        assertEquals(View.VISIBLE, again.getBinding().contentLayout.getVisibility());
    }

    @Test
    public void emptyKeyIsNotSearched() {
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        // The search action fires with the field never filled, so the screen refuses it with a
        // toast and keeps results hidden.
        activity.getBinding().searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.getBinding().contentLayout.getVisibility());
    }
}
