/*
 * End-to-end Robolectric test of the post viewer against the CircleTests backend. One user
 * publishes 21 photo posts and comments on the newest, and a second user signs up, follows the
 * first and opens that newest post from the following feed. The test checks that a double tap
 * likes the post, confirmed by reading the author's posts back. It also checks that the follow
 * control toggles with toasts and that the title opens the comment sheet. Finally it checks that
 * paging to the last item loads all 21 posts and that both the sheet and the activity leave
 * EventBus.
 */
package com.drarotra.dkplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drarotra.dkplayer.adapter.TikTokPagerAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.mellador.siyu.circle.CircleTests;
import com.mellador.siyu.circle.api.CommentViewModel;
import com.mellador.siyu.circle.api.MeCircleListViewModel;
import com.mellador.siyu.circle.attention.CircleAttentionFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TkCircleDetailActivityTest {

    /** A tap within 500 ms of the last accepted one (perhaps another test's) is dropped as a double tap. */
    @Before
    public void waitOutTheDoubleTapWindow() throws InterruptedException {
        // 600 ms leaves a 100 ms margin over the 500 ms window before this test's first tap.
        Thread.sleep(600);
    }

    @BeforeClass
    public static void backend() {
        // Starts the shared backend once, before any test in the class runs.
        CircleTests.server();
    }

    /** The page the viewer shows for position. */
    private static TikTokPagerAdapter.TikTokViewHolder page(ViewPager pager, int position) {
        // The ViewPager holds only some pages as children, in no fixed order, so the search
        // matches the position stored in each child's tag holder; null means that position is not
        // laid out.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TikTokPagerAdapter.TikTokViewHolder holder = (TikTokPagerAdapter.TikTokViewHolder) pager.getChildAt(i).getTag();
            if (holder.position == position) return holder;
        }
        return null;
    }

    private static void toast(String text) throws Exception {
        // Waits until the latest toast has the expected text, then asserts it.
        CircleTests.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photosFromTheFollowingFeedLikeFollowCommentAndLoadTheNextPage() throws Exception {
        // The author's id is kept for the follow call and for the later query of the author's
        // posts.
        long author = CircleTests.signUp("13920008401", "拍照的人");
        MeCircleBean newest = null;
        // Posts are numbered 0 to 20, so newest ends up as post 20, the one the test opens.
        for (int i = 0; i < 21; i++) newest = CircleTests.publish("第" + i + "张照片8401", "http://127.0.0.1/p" + i + ".jpg");
        // This comment on the newest post is what the comment sheet must show later.
        CircleTests.await(new CommentViewModel().postComment("好看8401", newest.getId(), "", "", newest.getId(), 1));
        CircleTests.signUp("13920008402", "看照片的人");
        // The second signUp makes the viewer the current user, who then follows the author so the
        // posts appear in the following feed.
        CircleTests.await(AttentionModel.get().addAttention(AuthModel.get().getCurrentUid(), author));

        // A photo post tapped in the following feed opens the swipe viewer there.
        FragmentActivity host = CircleTests.host(CircleAttentionFragment.newInstance(1));
        View feed = host.getWindow().getDecorView();
        // The window shows the newest rows only (laid out taller, every row would show and the feed would load its next page).
        CircleTests.waitFor(() -> CircleTests.text(feed, "第20张照片8401") != null);
        View row = CircleTests.text(feed, "第20张照片8401");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // The viewer is built from the intent the row click started, so it receives whatever
        // extras the feed put into it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<TkCircleDetailActivity> controller = Robolectric.buildActivity(TkCircleDetailActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(CircleTests.shows(root, "第20张照片8401"));
        ViewPager pager = controller.get().findViewById(com.fangpao.youni.R.id.vvp_tk_video);
        TikTokPagerAdapter.TikTokViewHolder first = page(pager, 0);

        // Two quick taps on the photo like the post.
        CircleTests.layout(root);
        // The first child of photoPager is taken as the inner ViewPager of photos, and both taps
        // go to its first page within the double-tap window.
        ViewPager photos = (ViewPager) ((ViewGroup) first.photoPager).getChildAt(0);
        photos.getChildAt(0).performClick();
        photos.getChildAt(0).performClick();
        toast("感谢您的支持和鼓励");
        // Reads the author's posts back from the backend, with tagType 5 and targetUid set to the
        // author, to confirm the like was stored.
        MeCircleListViewModel posts = new MeCircleListViewModel();
        posts.setTickConsumer(s -> { });
        posts.tagType = 5;
        posts.targetUid = author;
        @SuppressWarnings("unchecked")
        List<MeCircleBean> seen = (List<MeCircleBean>) CircleTests.await(posts.loadData(false));
        // The first post returned is expected to be the newest, the one just liked.
        assertEquals(1, seen.get(0).getIsThumbsup());

        // Follow, unfollow and follow the author again.
        first.followGif.performClick();
        toast("关注成功");
        first.followGif.performClick();
        toast("取消关注成功");
        first.followGif.performClick();
        toast("关注成功");

        // The title opens the comment sheet with the post's comments.
        first.titleView.performClick();
        // The title click's dialog is the latest one shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(CircleTests.shows(sheet.getWindow().getDecorView(), "好看8401"));
        sheet.dismiss();
        // Dismissing the sheet must also unregister it from EventBus.
        assertTrue(!EventBus.getDefault().isRegistered(sheet));

        // The last post of the page loads the next page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Reaching the last item is what fetches the next page, so the test waits until the count
        // covers all 21 posts.
        CircleTests.waitFor(() -> pager.getAdapter().getCount() == 21);
        assertEquals(21, pager.getAdapter().getCount());
        // Runs the rest of the lifecycle so the check below sees the state after destroy.
        controller.pause().stop().destroy();
        assertTrue(!EventBus.getDefault().isRegistered(controller.get()));
    }
}
