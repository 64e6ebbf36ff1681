/*
 * Tests the following tab, CircleAttentionFragment hosted with argument 1. While nobody is
 * followed, its empty view fills a person grid with users to follow, and a follow tap must answer
 * with a toast. After the author is followed through AttentionModel, calling the refresh listener
 * must show the author's post. The tab must also start a followed user's voice post from its row,
 * and its row of followed users must list exactly the users followed.
 */
package com.mellador.siyu.circle.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.fangpao.youni.R;
import com.mellador.siyu.circle.CircleTests;
import com.mellador.siyu.circle.api.PublishViewModel;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CircleAttentionFragmentTest {

    /** A tap within 500 ms of the last accepted one (perhaps another test's) is dropped as a double tap. */
    @Before
    public void waitOutTheDoubleTapWindow() throws InterruptedException {
        Thread.sleep(600);
    }

    @BeforeClass
    public static void backend() {
        // Runs once before any test in the class, so all the sign-ups below go to the same
        // backend.
        CircleTests.server();
    }

    @Test
    public void emptyFollowingFeedRecommendsUsersAndRefreshShowsFollowedPosts() throws Exception {
        long author = CircleTests.signUp("13920008101", "山里的人");
        CircleTests.publish("山顶的日出", "http://127.0.0.1/sun.jpg");
        CircleTests.signUp("13920008102", "新来的人");

        // The newcomer who signed up last is the current user, and follows nobody yet.
        FragmentActivity host = CircleTests.host(CircleAttentionFragment.newInstance(1));
        View root = host.getWindow().getDecorView();
        // Nobody followed yet: the empty view offers users to follow.
        CircleTests.waitFor(() -> {
            CircleTests.layout(root);
            RecyclerView grid = root.findViewById(R.id.person);
            return grid != null && grid.getChildCount() > 0;
        });
        // Laid out once more so the rows read below match the latest data.
        CircleTests.layout(root);
        RecyclerView grid = root.findViewById(R.id.person);
        assertTrue(grid.getChildCount() > 0);
        // Follows whichever recommended user comes first; only the toast is checked, not who it
        // was.
        grid.getChildAt(0).findViewById(R.id.follow_btn).performClick();
        CircleTests.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // After following the author, a pull to refresh shows the author's post.
        CircleTests.await(AttentionModel.get().addAttention(AuthModel.get().getCurrentUid(), author));
        SwipeRefreshLayout refresh = root.findViewById(R.id.refresh_layout);
        // The listener is read from SwipeRefreshLayout's private mListener field and called, which
        // runs onRefresh as a pull would without simulating touch.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue(CircleTests.shows(root, "山顶的日出"));
        // The author's nickname must also appear next to the post.
        assertNotNull(CircleTests.text(root, "山里的人"));
    }

    @Test
    public void aVoicePostPlaysFromTheFollowingFeed() throws Exception {
        long author = CircleTests.signUp("13920008103", "唱歌的人");
        PublishViewModel vm = PublishViewModel.getInstance();
        vm.text.set("清唱一段8103");
        // A sound duration of 3 and an .aac path make this a voice post; the image list still gets
        // an entry because a post needs a picture or video.
        vm.soundDuration = 3;
        CircleTests.await(vm.publish(Collections.singletonList("http://127.0.0.1/song.jpg"), "http://127.0.0.1/song.aac"));
        vm.clearInstance();
        CircleTests.signUp("13920008104", "听歌的人");
        CircleTests.await(AttentionModel.get().addAttention(AuthModel.get().getCurrentUid(), author));

        FragmentActivity host = CircleTests.host(CircleAttentionFragment.newInstance(1));
        View root = host.getWindow().getDecorView();
        assertTrue(CircleTests.shows(root, "清唱一段8103"));
        RecyclerView feed = root.findViewById(R.id.recycler_view);
        // Climbs to the feed's direct child, so the music view found belongs to this post.
        View row = CircleTests.text(root, "清唱一段8103");
        while (row.getParent() != feed) row = (View) row.getParent();
        row.findViewById(R.id.ll_background_music).performClick();
        // The listener follows only this author, who has one post, so item 0 is the voice post.
        MeCircleBean post = (MeCircleBean) ((BaseQuickAdapter) feed.getAdapter()).getItem(0);
        // The tap marks the post as playing, and its sound is still the URL that was published.
        assertTrue(post.isSoundPlaying());
        assertEquals("http://127.0.0.1/song.aac", post.getSound());
    }

    /** The following feed's row of followed users shows every user one follows. */
    @Test
    public void followedUsersRowShowsEveryoneFollowed() throws Exception {
        long first = CircleTests.signUp("13920008111", "关注的甲8111");
        long second = CircleTests.signUp("13920008112", "关注的乙8112");
        CircleTests.signUp("13920008113", "粉丝8113");
        CircleTests.await(AttentionModel.get().addAttention(AuthModel.get().getCurrentUid(), first));
        CircleTests.await(AttentionModel.get().addAttention(AuthModel.get().getCurrentUid(), second));

        FragmentActivity host = CircleTests.host(CircleAttentionFragment.newInstance(1));
        View root = host.getWindow().getDecorView();
        RecyclerView row = root.findViewById(R.id.following_recycler_view);
        BaseQuickAdapter shown = (BaseQuickAdapter) row.getAdapter();
        // At least two rather than exactly two lets the list fill in steps; the set comparison
        // below then requires exactly these two nicknames.
        CircleTests.waitFor(() -> shown.getData().size() >= 2);
        Set<String> nicks = new HashSet<>();
        // Collected into a set, so the row's order does not matter.
        for (Object user : shown.getData()) nicks.add(((UserInfo) user).getNick());
        assertEquals(new HashSet<>(Arrays.asList("关注的甲8111", "关注的乙8112")), nicks);
        // Once it has users, the row must be visible.
        assertEquals(View.VISIBLE, row.getVisibility());
    }
}
