/*
 * Drives the post detail screen against the shared test backend. Each test signs up accounts,
 * publishes a post through the app's own view models, and opens CircleDetailActivity with the post
 * id as the "meCircle" extra. It then waits, with the main looper idling, until expected text
 * appears in the view tree. Comments are sent by typing into et_send_message and tapping
 * tv_circle_send. Results are checked on screen and also read back from the backend through a
 * separate CommentViewModel. The private helpers climb from a matching TextView to the row
 * directly under a RecyclerView, so they need that text to be on screen.
 */
package com.mellador.siyu.circle.activity;

import static com.mellador.siyu.circle.activity.MeCircleActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.public_chat_hall.event.AitFriendsEvent;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.fangpao.youni.R;
import com.mellador.siyu.circle.CircleTests;
import com.mellador.siyu.circle.api.CommentViewModel;
import com.mellador.siyu.circle.event.CommentSortEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import backend.Users;

/**
 * Unchecked casts come from await returning Object, which is cast to List<CommentsBean>, and from
 * the raw BaseQuickAdapter in item.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityTest {

    /** A tap within 500 ms of the last accepted one (perhaps another test's) is dropped as a double tap. */
    @Before
    public void waitOutTheDoubleTapWindow() throws InterruptedException {
        // 600 ms clears the 500 ms window with 100 ms to spare, so the first tap of this test is
        // not dropped.
        Thread.sleep(600);
    }

    @BeforeClass
    public static void backend() {
        // Touching the server before any test runs makes sure the backend exists before the first
        // sign-up.
        CircleTests.server();
    }

    @Test
    public void theDetailShowsThePostAndSendsAComment() throws Exception {
        // signUp also signs in, so the post below is published under this account.
        CircleTests.signUp("13920000311", "看晚霞的人");
        MeCircleBean post = CircleTests.publish("周末的晚霞", "http://127.0.0.1/sky.jpg");
        // The detail screen is told which post to show by its id under the "meCircle" key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)
                .putExtra("meCircle", post.getId());
        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // This unqualified shows is MeCircleActivityTest.shows, a plain tree search with no layout
        // pass; waitFor idles the main looper between tries, and the assert then checks once more.
        CircleTests.waitFor(() -> shows(root, "周末的晚霞"));
        assertTrue(shows(root, "周末的晚霞"));

        ((EditText) root.findViewById(R.id.et_send_message)).setText("真好看");
        // A send with text in the input should post a root comment to the backend and add it to
        // the list.
        root.findViewById(R.id.tv_circle_send).performClick();
        // The search is narrowed to circle_detail_vp because the EditText is itself a TextView
        // that may still hold the typed text, and searching from root could match it.
        View list = activity.findViewById(R.id.circle_detail_vp);
        CircleTests.waitFor(() -> shows(list, "真好看"));
        assertTrue(shows(list, "真好看"));
    }

    @Test
    public void aCommentShowsInTheDetailAndIsLiked() throws Exception {
        CircleTests.signUp("13920008701", "发帖的人");
        MeCircleBean post = CircleTests.publish("山里的小溪8701", "http://127.0.0.1/creek.jpg");
        CircleTests.signUp("13920008702", "留言的人");
        // The comment is posted directly through CommentViewModel as the second, signed-in
        // account, so the screen has a comment row to show when it first loads.
        CircleTests.await(new CommentViewModel().postComment("水真清8701", post.getId(), "", "", post.getId(), 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)
                .putExtra("meCircle", post.getId());
        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        CircleTests.waitFor(() -> shows(root, "水真清8701"));
        assertTrue(shows(root, "水真清8701"));
        // The climb stops at the view whose parent is the RecyclerView, giving the whole row,
        // where the like control tv_circle_fans is looked up.
        View row = CircleTests.text(root, "水真清8701");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();

        row.findViewById(R.id.tv_circle_fans).performClick();
        // A separate view model reads the backend's comment list with the same settings the reply
        // test uses; the post has a single comment, so index 0 is the one just liked.
        CommentViewModel comments = new CommentViewModel();
        comments.setMomentId(post.getId());
        comments.setIsRoot(1);
        comments.setSortType(2);
        comments.setSort(-1);
        comments.setPageNum(1);
        // Each try fetches the list again through await, which spins the looper itself, until the
        // like count reaches 1.
        CircleTests.waitFor(() -> ((List<CommentsBean>) CircleTests.await(comments.getCommentList())).get(0).getThumbsup() == 1);
        assertEquals(1, ((List<CommentsBean>) CircleTests.await(comments.getCommentList())).get(0).getThumbsup());
    }

    @Test
    public void aReplyToACommentReachesTheBackendAndShowsUnderIt() throws Exception {
        CircleTests.signUp("13920008721", "钓鱼的人");
        MeCircleBean post = CircleTests.publish("湖边钓鱼8721", "http://127.0.0.1/lake.jpg");
        CircleTests.signUp("13920008722", "路过的人");
        CommentViewModel comments = new CommentViewModel();
        // The same view model is reused later to read this post's comments back.
        CircleTests.await(comments.postComment("鱼大吗8721", post.getId(), "", "", post.getId(), 1));
        // Another post's detail stays open underneath; the reply must not reach its list.
        MeCircleBean other = CircleTests.publish("河边散步8721", "http://127.0.0.1/river.jpg");
        // The other post gets its own comment so that its screen, kept open underneath, has a row
        // to inspect at the end.
        CircleTests.await(comments.postComment("风大吗8721", other.getId(), "", "", other.getId(), 1));
        // This controller is kept and not destroyed until the end, so both detail screens are
        // alive while the reply is sent.
        ActivityController<CircleDetailActivity> under = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("meCircle", other.getId())).setup();
        View underRoot = under.get().findViewById(android.R.id.content);
        CircleTests.waitFor(() -> shows(underRoot, "风大吗8721"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)
                .putExtra("meCircle", post.getId());
        ActivityController<CircleDetailActivity> screen = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup();
        CircleDetailActivity activity = screen.get();
        View root = activity.findViewById(android.R.id.content);
        // There is no assert here; the wait only makes sure the row exists before the climb below,
        // which would otherwise fail on a null view.
        CircleTests.waitFor(() -> shows(root, "鱼大吗8721"));
        View row = CircleTests.text(root, "鱼大吗8721");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();

        // Tapping the comment's content area picks it as the reply target; the check below expects
        // the next send to arrive as that comment's first child.
        row.findViewById(R.id.ll_content).performClick();
        ((EditText) root.findViewById(R.id.et_send_message)).setText("很大8721");
        root.findViewById(R.id.tv_circle_send).performClick();
        View list = activity.findViewById(R.id.circle_detail_vp);
        CircleTests.waitFor(() -> shows(list, "很大8721"));
        assertTrue(shows(list, "很大8721"));
        // These setters make getCommentList return this post's root comments; its only root
        // comment comes back first, carrying the replies in getChildrenVo.
        comments.setMomentId(post.getId());
        comments.setIsRoot(1);
        comments.setSortType(2);
        comments.setSort(-1);
        comments.setPageNum(1);
        CommentsBean first = ((List<CommentsBean>) CircleTests.await(comments.getCommentList())).get(0);
        assertEquals("很大8721", first.getChildrenVo().get(0).getText());
        // The reply's own id is kept, so a later "more" page does not show it twice.
        assertTrue(item(root, "鱼大吗8721").getChildIdList().contains(first.getChildrenVo().get(0).getId()));
        // The screen underneath shows a different post, so its comment must have gained no
        // children from the reply.
        assertTrue(item(underRoot, "风大吗8721").getChildrenVo().isEmpty());
        // Both screens are torn down, the top one first, so they do not stay alive into later
        // tests.
        screen.pause().stop().destroy();
        under.pause().stop().destroy();
    }

    @Test
    public void switchingTheSortReloadsTheCommentsInTheOtherOrder() throws Exception {
        CircleTests.signUp("13920008731", "看海的人");
        MeCircleBean post = CircleTests.publish("海边日出8731", "http://127.0.0.1/sea.jpg");
        CommentViewModel comments = new CommentViewModel();
        CircleTests.await(comments.postComment("早到8731", post.getId(), "", "", post.getId(), 1));
        // The pause keeps the two comments apart in time, because the order checks below depend on
        // which one came first.
        Thread.sleep(20);
        CircleTests.await(comments.postComment("晚到8731", post.getId(), "", "", post.getId(), 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)
                .putExtra("meCircle", post.getId());
        ActivityController<CircleDetailActivity> screen = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup();
        View root = screen.get().findViewById(android.R.id.content);
        CircleTests.waitFor(() -> shows(root, "早到8731") && shows(root, "晚到8731"));
        // In the order loaded at open, the later comment sits above the earlier one.
        assertTrue(position(root, "晚到8731") < position(root, "早到8731"));

        // The screen listens on the default EventBus; this event should reload the list in the
        // other order, putting the earlier comment first.
        EventBus.getDefault().post(new CommentSortEvent().setSortType(2).setSortOrder(-1));
        // Both texts are checked before position is called, and && stops at the first false check,
        // so position only runs once both rows exist.
        CircleTests.waitFor(() -> shows(root, "晚到8731") && shows(root, "早到8731") && position(root, "早到8731") < position(root, "晚到8731"));
        assertTrue(position(root, "早到8731") < position(root, "晚到8731"));
        screen.pause().stop().destroy();
    }

    @Test
    public void aPickedFriendIsInsertedAsAtNickAndSent() throws Exception {
        // The friend is only added on the backend and never signed in, so the poster signed up
        // next stays the current user.
        long friend = Users.uid(CircleTests.server().users.add("13920008741", "pw1234", "老朋友8741"));
        CircleTests.signUp("13920008742", "爬山的人");
        MeCircleBean post = CircleTests.publish("山顶云海8742", "http://127.0.0.1/cloud.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)
                .putExtra("meCircle", post.getId());
        ActivityController<CircleDetailActivity> screen = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup();
        View root = screen.get().findViewById(android.R.id.content);
        CircleTests.waitFor(() -> shows(root, "山顶云海8742"));

        // The event carries matching lists of uids, as strings, and nicks; the screen is expected
        // to insert "@nick " into the input.
        EventBus.getDefault().post(new AitFriendsEvent(Collections.singletonList(String.valueOf(friend)),
                Collections.singletonList("老朋友8741")));
        // The condition is true at once, so this makes a single idle of the main looper, enough
        // for the event's handler to run.
        CircleTests.waitFor(() -> true);
        EditText input = root.findViewById(R.id.et_send_message);
        assertEquals("@老朋友8741 ", input.getText().toString());
        // Appending keeps the inserted mention in front, so the sent text is "@老朋友8741 快来看".
        input.append("快来看");
        root.findViewById(R.id.tv_circle_send).performClick();
        View list = screen.get().findViewById(R.id.circle_detail_vp);
        CircleTests.waitFor(() -> shows(list, "@老朋友8741 快来看"));
        assertTrue(shows(list, "@老朋友8741 快来看"));
        screen.pause().stop().destroy();
    }

    /** The comment a row of a comment list shows. */
    private static CommentsBean item(View root, String text) {
        View row = CircleTests.text(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The row's adapter is read from the RecyclerView that holds it, so this works for
        // whichever comment list the text is in.
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) row.getParent()).getAdapter();
        // The adapter position includes header views but getItem indexes data only; with one
        // header, a row at position 3 maps to item 2.
        return (CommentsBean) adapter.getItem(position(root, text) - adapter.getHeaderLayoutCount());
    }

    private static int position(View root, String text) {
        View row = CircleTests.text(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The text must be on screen; the result is the row's adapter position, which counts
        // headers.
        return ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
    }
}
