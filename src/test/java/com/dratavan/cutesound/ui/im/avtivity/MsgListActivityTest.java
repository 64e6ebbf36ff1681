/*
 * Drives the likes and comments inbox end to end against a shared test backend. A poster signs up
 * and publishes a moment, then a second user signs up and both likes and comments on it. The
 * poster then signs back in so that the inbox is theirs. open launches MsgListActivity through its
 * own start method and waits for rows, and each list type is then checked for the text it should
 * show.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.mellador.siyu.circle.CircleTests;
import com.mellador.siyu.circle.api.CommentViewModel;
import com.mellador.siyu.circle.api.MeCircleListViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The likes / comments inbox lists who liked or commented on the user's moments. */
@RunWith(RobolectricTestRunner.class)
public class MsgListActivityTest {

    @BeforeClass
    public static void backend() {
        CircleTests.server();
    }

    /**
     * Starting from a plain host activity and reading its next started intent means the extras
     * come from MsgListActivity.start itself, not from the test. The wait idles the main looper on
     * each check until the list has an adapter with at least one row, so the assertions never run
     * against a list that is still loading.
     */
    private static Activity open(int type) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MsgListActivity.start(host, type);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(MsgListActivity.class, intent).setup().get();
        CircleTests.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rv = list.findViewById(R.id.recycler_view);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        return list;
    }

    @Test
    public void likesAndCommentsShowWhoSentThem() throws Exception {
        // Phones of our own: MomentsFeedTest signs up 13920000401/402 in the same JVM backend.
        CircleTests.signUp("13920004501", "发帖人");
        MeCircleBean post = CircleTests.publish("今天的晚霞", "http://127.0.0.1/c.jpg");
        CircleTests.signUp("13920004502", "点赞人");
        CircleTests.await(new MeCircleListViewModel().thumbsUpMoment(post, 1));
        CircleTests.await(new CommentViewModel().postComment("好美", post.getId(), "", "", post.getId(), 1));
        // The test signs back in as the poster because the inbox lists what was done to the
        // signed-in user's own moments.
        CircleTests.signIn("13920004501");

        // Type 1 is the list expected to name the liker along with the like text, and type 3 is
        // the one expected to show the comment body.
        Activity likes = open(1);
        assertTrue(shows(likes.getWindow().getDecorView(), "点赞人"));
        assertTrue(shows(likes.getWindow().getDecorView(), "赞了你的动态"));

        Activity comments = open(3);
        assertTrue(shows(comments.getWindow().getDecorView(), "好美"));
    }
}
