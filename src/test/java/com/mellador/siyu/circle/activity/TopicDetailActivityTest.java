/*
 * Follows a topic from the feed to its page and on to publishing. A post whose text opens with a
 * #...# topic is published, the feed fragment is hosted, and the first label in that post's row is
 * tapped. The topic page started by that tap must list the post. Its floating button must then
 * start PublishActivity with the topic in the "topic" extra.
 */
package com.mellador.siyu.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fangpao.youni.R;
import com.mellador.siyu.circle.CircleTests;
import com.mellador.siyu.circle.attention.CircleListFragment;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    /** A tap within 500 ms of the last accepted one (perhaps another test's) is dropped as a double tap. */
    @Before
    public void waitOutTheDoubleTapWindow() throws InterruptedException {
        // 600 ms leaves a 100 ms margin over the 500 ms window.
        Thread.sleep(600);
    }

    @BeforeClass
    public static void backend() {
        CircleTests.server();
    }

    @Test
    public void aTopicLabelInTheFeedOpensTheTopicsPostsAndJoinsIt() throws Exception {
        CircleTests.signUp("13920008601", "看日落的人");
        CircleTests.publish("#海边日落8601#今天的云很美", "http://127.0.0.1/sunset.jpg");
        // The arguments 2 and 0 are passed as they stand; CircleListFragmentTest hosts the feed
        // with the same pair.
        FragmentActivity feed = CircleTests.host(CircleListFragment.newInstance(2, 0));
        View root = feed.getWindow().getDecorView();
        assertTrue(CircleTests.shows(root, "今天的云很美"));
        // Climbs from the matched text view to the RecyclerView's direct child, so the labels
        // lookup stays inside this post's row.
        View row = CircleTests.text(root, "今天的云很美");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        ((ViewGroup) row.findViewById(R.id.labels_view)).getChildAt(0).performClick();

        Intent intent = shadowOf(feed).getNextStartedActivity();
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        View page = topic.getWindow().getDecorView();
        assertTrue(CircleTests.shows(page, "今天的云很美"));

        topic.findViewById(R.id.fbt).performClick();
        Intent publish = shadowOf(topic).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        // Checked with contains, so any # marks added around the name do not break the match.
        assertTrue(publish.getStringExtra("topic").contains("海边日落8601"));
    }
}
