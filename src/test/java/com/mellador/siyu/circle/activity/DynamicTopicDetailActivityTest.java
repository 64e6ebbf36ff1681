/*
 * Follows a vote topic from the moments tab's topic square to its detail screen, then votes and
 * shares from there. The topic is seeded straight into the backend through CircleApi before the
 * voter signs up. The square is hosted in a plain activity, and the detail screen is built from
 * the intent the row tap recorded. ShareSDK.setShareCompletes is turned on only for the share step
 * and turned off again after every test.
 */
package com.mellador.siyu.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fangpao.youni.R;
import com.mellador.siyu.circle.CircleTests;
import com.mellador.siyu.circle.attention.CircleSquareFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.CircleApi;
import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class DynamicTopicDetailActivityTest {

    /** A tap within 500 ms of the last accepted one (perhaps another test's) is dropped as a double tap. */
    @Before
    public void waitOutTheDoubleTapWindow() throws InterruptedException {
        // 600 ms clears the 500 ms window with 100 ms to spare.
        Thread.sleep(600);
    }

    @BeforeClass
    public static void backend() {
        CircleTests.server();
    }

    @After
    public void shareCancelsAgain() {
        // Turning completion off after each test stops a later test from inheriting a share that
        // completes.
        ShareSDK.setShareCompletes(false);
    }

    /**
     * Pre-order search in which every later clickable view replaces an earlier one. The result is
     * the last view in child order that has a click listener. A bar with a clickable back button
     * followed by a clickable action gives the action.
     */
    private static View lastTappable(View view) {
        View found = view.hasOnClickListeners() ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = lastTappable(((ViewGroup) view).getChildAt(i));
                if (inner != null) found = inner;
            }
        }
        return found;
    }

    @Test
    public void theVoteTopicLoadsTakesAVoteAndShares() throws Exception {
        // Seeds a topic with a title, a description and two options.
        CircleApi.addVoteTopic(CircleTests.server(), "早餐吃甜还是咸8301", "说说你的口味8301", "甜", "咸");
        CircleTests.signUp("13920008301", "爱吃早餐的人");
        // The moments tab's topic square lists it; a tap opens its page.
        FragmentActivity square = CircleTests.host(CircleSquareFragment.newInstance(1));
        RecyclerView topics = square.findViewById(R.id.recycler_view);
        // The list may hold an empty view before the topics arrive: scroll to its end until the topic shows.
        CircleTests.waitFor(() -> {
            // Scrolling to the last item and laying out makes the list create a row for it, since
            // rows appear only during layout.
            topics.scrollToPosition(topics.getAdapter().getItemCount() - 1);
            CircleTests.layout(topics);
            return CircleTests.text(topics, "说说你的口味8301") != null;
        });
        // CircleTests.shows lays out once more before searching, because the idle that ends the
        // wait may have moved rows.
        assertTrue(CircleTests.shows(topics, "说说你的口味8301"));
        View row = CircleTests.text(topics, "说说你的口味8301");
        while (row.getParent() != topics) row = (View) row.getParent();
        // The climb above stops at the direct child of the list, so the row's own click handler is
        // what gets tapped.
        row.performClick();
        // Robolectric records the started intent instead of launching it, so the detail screen is
        // built from that intent by hand.
        Intent intent = shadowOf(square).getNextStartedActivity();
        DynamicTopicDetailActivity activity = Robolectric.buildActivity(DynamicTopicDetailActivity.class, intent).setup().get();
        // Once loaded, tvCount carries the topic title, which is used here as the sign that the
        // data has arrived.
        CircleTests.waitFor(() -> "早餐吃甜还是咸8301".equals(activity.getBinding().tvCount.getText().toString()));
        assertEquals("甜:0票", activity.getBinding().tvVoteTime.getText().toString());

        // Tapping iv_support should add a vote to the first option only: "甜" goes from 0 to 1
        // while "咸" stays at 0.
        activity.findViewById(R.id.iv_support).performClick();
        CircleTests.waitFor(() -> "甜:1票".equals(activity.getBinding().tvVoteTime.getText().toString()));
        assertEquals("甜:1票", activity.getBinding().tvVoteTime.getText().toString());
        assertEquals("咸:0票", activity.getBinding().tvAgainstReason.getText().toString());

        // The title bar's action opens the share sheet; WeChat takes the share.
        ShareSDK.setShareCompletes(true);
        // The title bar's action is taken to be its last clickable view.
        lastTappable(activity.findViewById(R.id.title_bar)).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_weixin).performClick();
        // With completion turned on, the platform tap finishes the share and the sheet closes
        // itself.
        assertFalse(share.isShowing());
    }
}
