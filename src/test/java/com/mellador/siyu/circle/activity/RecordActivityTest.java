/*
 * Follows a like from the liker to the author's likes inbox. One user publishes, a second user
 * likes the post, and the author signs back in and sees a red-point count of one. The test then
 * hosts the message tab, taps its likes entry, and opens the activity from the intent that tap
 * started. It lays out that activity's list and reads the liker's nickname from the first row. A
 * second red-point fetch must report zero, because opening the inbox marked the like as read.
 */
package com.mellador.siyu.circle.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.home.HomeTabsTestSupport;
import com.dratavan.cutesound.home.fragment.MessageFragment;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.RedPointInfo;
import com.fangpao.youni.R;
import com.mellador.siyu.circle.CircleRepository;
import com.mellador.siyu.circle.CircleTests;
import com.mellador.siyu.circle.api.MeCircleListViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test in the class, so every sign-up and fetch below reaches the
        // same backend.
        CircleTests.server();
    }

    @Test
    public void likeShowsInBadgeAndInLikesInbox() throws Exception {
        CircleTests.signUp("13920000001", "作者");
        MeCircleBean post = CircleTests.publish("第一条动态", "http://127.0.0.1/a.jpg");
        CircleTests.signUp("13920000002", "点赞的人");
        // The like is made as the second user, so the author's count below comes from someone
        // else.
        CircleTests.await(new MeCircleListViewModel().thumbsUpMoment(post, 1));
        CircleTests.signIn("13920000001");

        RedPointInfo badge = (RedPointInfo) CircleTests.await(CircleRepository.getInstance().getRedPointInfo());
        assertEquals(1, badge.getThumbsCount());

        FragmentActivity tab = HomeTabsTestSupport.host(new MessageFragment());
        tab.findViewById(R.id.msg_like).performClick();
        // The intent the tap started is reused instead of a new one, so whatever extras the
        // message tab put in it reach the activity.
        Intent intent = Shadows.shadowOf(tab).getNextStartedActivity();
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        CircleTests.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the RecyclerView has no child views and getChildAt(0)
        // would be null, so the list is sized 1080 wide and at most 1920 high.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        TextView sender = list.getChildAt(0).findViewById(R.id.tv_user_nick);
        assertEquals("点赞的人", sender.getText().toString());

        // Opening the inbox reads the likes.
        badge = (RedPointInfo) CircleTests.await(CircleRepository.getInstance().getRedPointInfo());
        assertEquals(0, badge.getThumbsCount());
    }
}
