package com.dratavan.cutesound.home;

import static com.dratavan.cutesound.ui.user.UserScreensTest.findText;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.await;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.shows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dratavan.xchat_android_core.room.model.AvRoomModel;

import org.robolectric.Robolectric;

/** What the home tab tests share: opening a user's room, hosting a tab, waiting for a text. */
public class HomeTabsTestSupport {

    /** Opens the room of uid on the server (as "my room" does). */
    public static void openRoom(String uid) throws InterruptedException {
        await(AvRoomModel.get().getRoomInfo(Long.parseLong(uid)));
    }

    /** Hosts the fragment as MainActivity hosts a tab. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The first view of the type under view (depth first), or null. */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the list row that shows text. */
    public static void clickRow(View root, String text) {
        View view = findText(root, text);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Runs the main looper until the window shows text (at most about 5 s). */
    public static boolean waitFor(FragmentActivity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 2000 && !shows(root, text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shows(root, text);
    }
}
