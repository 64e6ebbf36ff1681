/*
 * Checks the screen that lists one user's posts, opened with the user's uid as a string "userId"
 * extra. One test views the signed-in user's own posts. The other publishes an order post as one
 * account, switches to a second account, and waits for the on-screen mm:ss countdown to change as
 * the main looper's clock is moved ahead. The shows and clocks helpers are plain recursive
 * searches of the view tree with no layout pass. CircleDetailActivityTest imports shows as well.
 */
package com.mellador.siyu.circle.activity;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellador.siyu.circle.CircleTests;
import com.mellador.siyu.circle.api.PublishViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeCircleActivityTest {

    @BeforeClass
    public static void backend() {
        CircleTests.server();
    }

    /**
     * Depth-first search that stops at the first TextView whose text contains the string. It does
     * not lay the view out, so rows not yet placed are not seen.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aUsersPostsListShowsWhatTheyPublished() throws Exception {
        long uid = CircleTests.signUp("13920000211", "看海的人");
        CircleTests.publish("今天去看海", "http://127.0.0.1/sea.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeCircleActivity.class)
                .putExtra("userId", String.valueOf(uid));
        MeCircleActivity activity = Robolectric.buildActivity(MeCircleActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        CircleTests.waitFor(() -> shows(root, "今天去看海"));
        // Viewed by its owner, the screen is expected to carry this title as well as the post.
        assertTrue(shows(root, "我的动态"));
        assertTrue(shows(root, "今天去看海"));
    }

    @Test
    public void anOrderPostOfAnotherUserCountsDown() throws Exception {
        long uid = CircleTests.signUp("13920008751", "接单的人");
        // The order fields are set on the shared PublishViewModel instance, which publish then
        // uses and clears, so they apply to this one post only.
        PublishViewModel.getInstance().orderTag.set("定价");
        PublishViewModel.getInstance().duration.set("5");
        CircleTests.publish("接单陪玩8751", "http://127.0.0.1/game.jpg");
        // Signing in as a second account makes the post belong to another user, as the test name
        // requires.
        CircleTests.signUp("13920008752", "看单的人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeCircleActivity.class)
                .putExtra("userId", String.valueOf(uid));
        ActivityController<MeCircleActivity> screen = Robolectric.buildActivity(MeCircleActivity.class, intent).setup();
        View root = screen.get().findViewById(android.R.id.content);
        // The wait ends only when the post and at least one mm:ss clock are both on screen.
        CircleTests.waitFor(() -> CircleTests.shows(root, "接单陪玩8751") && !clocks(root).isEmpty());
        CircleTests.layout(root);
        List<String> before = clocks(root);
        assertTrue(before.size() > 0);

        // A one-element list holds the latest reading, because the lambda can only capture
        // effectively final locals.
        List<List<String>> after = new ArrayList<>(Collections.singletonList(before));
        CircleTests.waitFor(() -> {
            // idleFor moves the looper clock 100 ms ahead on each try so scheduled ticks run, and
            // the layout places any updated rows before the clocks are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            CircleTests.layout(root);
            after.set(0, clocks(root));
            return !before.equals(after.get(0));
        });
        assertNotEquals(before, after.get(0));
        screen.pause().stop().destroy();
    }

    /** The mm:ss texts on screen. */
    public static List<String> clocks(View view) {
        List<String> out = new ArrayList<>();
        // Only whole texts of two digits, a colon and two digits count: "05:00" matches, while
        // "5:00" and "05:00 left" do not.
        if (view instanceof TextView && ((TextView) view).getText().toString().matches("\\d\\d:\\d\\d")) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(clocks(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
