/*
 * Drives post rows in the circle feed and on the my-posts screen through their buttons and menus.
 * Helpers find a post's row by its text, tap an item of the newest alert dialog, wait for a toast,
 * and load posts as a given viewer. On someone else's post, the tests like it, chat, open a gift,
 * report it and share it to a friend as an IM message. On one's own posts they change privacy,
 * delete and reopen a refused post. They also enter an author's room from the avatar and use a
 * video post's menu.
 */
package com.mellador.siyu.circle.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.gift.GiftDialog;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.ShareCircleAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.fangpao.youni.R;
import com.mellador.siyu.circle.CircleTests;
import com.mellador.siyu.circle.activity.MeCircleActivity;
import com.mellador.siyu.circle.activity.PublishActivity;
import com.mellador.siyu.circle.api.MeCircleListViewModel;
import com.mellador.siyu.circle.api.PublishViewModel;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.CircleApi;

@RunWith(RobolectricTestRunner.class)
public class CircleListFragmentTest {

    /** A tap within 500 ms of the last accepted one (perhaps another test's) is dropped as a double tap. */
    @Before
    public void waitOutTheDoubleTapWindow() throws InterruptedException {
        Thread.sleep(600);
    }

    @BeforeClass
    public static void backend() {
        // Runs once before any test in the class, so each sign-up and publish below reaches the
        // same backend.
        CircleTests.server();
    }

    /** The list row showing text. */
    private static View row(View root, String text) throws Exception {
        // Asserts the text is shown first, so a missing post fails with an assertion rather than
        // on a null parent.
        assertTrue(CircleTests.shows(root, text));
        // Climbs from the text view to the RecyclerView's direct child, so later findViewById
        // calls stay inside this post.
        View row = CircleTests.text(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    private static void menu(int item) {
        // Clicks an item of the newest alert dialog, so it must come straight after the tap that
        // opened that menu.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static void toast(String text) throws Exception {
        // Waits for the exact text, then asserts it again so a timeout reports the toast actually
        // shown.
        CircleTests.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    private static List<MeCircleBean> posts(int tagType, long uid) throws Exception {
        MeCircleListViewModel vm = new MeCircleListViewModel();
        vm.setTickConsumer(s -> { });
        vm.tagType = tagType;
        vm.targetUid = uid;
        return (List<MeCircleBean>) CircleTests.await(vm.loadData(false));
    }

    @Test
    public void anotherUsersPostIsLikedChattedGiftedReportedAndSharedToAFriend() throws Exception {
        long friend = CircleTests.signUp("13920008501", "老朋友");
        long author = CircleTests.signUp("13920008502", "摄影师");
        CircleTests.publish("街角的咖啡店8502", "http://127.0.0.1/cafe.jpg");
        CircleTests.signUp("13920008503", "路人");
        FragmentActivity host = CircleTests.host(CircleListFragment.newInstance(2, 0));
        View root = host.getWindow().getDecorView();

        // The row is looked up again before each tap, because the list may rebind or replace its
        // row views after an action.
        row(root, "街角的咖啡店8502").findViewById(R.id.fl_thumb).performClick();
        // Tag 6 with the author's uid reads the post as the signed-in passer-by, whose like flag
        // must become 1.
        CircleTests.waitFor(() -> posts(6, author).get(0).getIsThumbsup() == 1);
        assertEquals(1, posts(6, author).get(0).getThumbsup());

        row(root, "街角的咖啡店8502").findViewById(R.id.tv_chat).performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(NimP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the author's uid as the account string.
        assertEquals(String.valueOf(author), chat.getStringExtra("account"));

        row(root, "街角的咖啡店8502").findViewById(R.id.tv_gift).performClick();
        // Only the dialog's type is checked; it is dismissed before the next tap.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // The more menu of someone else's post: share, report.
        row(root, "街角的咖啡店8502").findViewById(R.id.iv_more).performClick();
        // On someone else's post, item 1 of the more menu is report, which opens a web page.
        menu(1);
        Intent report = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), report.getComponent().getClassName());

        row(root, "街角的咖啡店8502").findViewById(R.id.iv_more).performClick();
        menu(0);
        // Item 0 opened the share sheet; its in-app option starts the friend picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_in_app_share).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SelectFriendActivity.class.getName(), pick.intent.getComponent().getClassName());
        Thread.sleep(600); // the share result is dropped inside the double-click window
        // Returns the friend as the picker's result, with type 105, the friend's uid as target and
        // session type 1.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("type", 105)
                .putExtra("EXTRA_TARGET_UID", String.valueOf(friend)).putExtra("EXTRA_SESSION_TYPE", 1));
        // The message is sent asynchronously, so the friend's P2P history is polled; the last
        // message must carry the post.
        CircleTests.waitFor(() -> !NimServer.get().history(String.valueOf(friend), SessionTypeEnum.P2P).isEmpty());
        List<IMMessage> sent = NimServer.get().history(String.valueOf(friend), SessionTypeEnum.P2P);
        ShareCircleAttachment shared = (ShareCircleAttachment) sent.get(sent.size() - 1).getAttachment();
        assertEquals("街角的咖啡店8502", shared.circleInfo.getText());
    }

    @Test
    public void ownPostsChangePrivacyDeleteAndReEditARefusedOne() throws Exception {
        long me = CircleTests.signUp("13920008504", "自拍达人");
        MeCircleBean refused = CircleTests.publish("会被退回的8504", "http://127.0.0.1/r.jpg");
        CircleTests.publish("只给自己看8504", "http://127.0.0.1/m.jpg");
        // Refuses the first post on the server with a reason, which the refused row shows later.
        CircleApi.reject(CircleTests.server(), refused.getId(), "图片不清晰");
        // My posts, as the my-posts screen lists them.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MeCircleActivity.class).putExtra("userId", String.valueOf(me));
        // The userId extra is the signed-in user's own uid, so the rows offer the own-post menu.
        MeCircleActivity host = Robolectric.buildActivity(MeCircleActivity.class, mine).setup().get();
        View root = host.getWindow().getDecorView();

        // Own post menu: who can see it, delete.
        row(root, "只给自己看8504").findViewById(R.id.iv_more).performClick();
        // Item 0 opens the who-can-see list, and item 3 of that list sets privacy 0, which the
        // reload confirms.
        menu(0);
        menu(3);
        toast("修改成功");
        assertEquals(0, posts(5, me).get(0).getPrivacy());

        row(root, "只给自己看8504").findViewById(R.id.iv_more).performClick();
        menu(1);
        // Deleting asks for confirmation, and the positive button gives it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("删除成功");
        // One post is left, the refused one.
        assertEquals(1, posts(5, me).size());

        // A refused post shows why and reopens in the publish screen.
        row(root, "会被退回的8504").findViewById(R.id.fl_state).performClick();
        // Tapping the refused post's state badge shows the reason as the dialog message.
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("图片不清晰", shadowOf(tips).getMessage().toString());
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The publish screen starts some time after the button, so the test polls for it.
        CircleTests.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), edit.getComponent().getClassName());
        // The deleted post must be gone from the list; text yields null when nothing matches.
        assertNull(CircleTests.text(root, "只给自己看8504"));
    }

    @Test
    public void theAvatarOfAnAuthorInARoomEntersTheRoom() throws Exception {
        long author = CircleTests.signUp("13920008505", "开播的人");
        CircleTests.publish("来我房间玩8505", "http://127.0.0.1/room.jpg");
        // The author is in their own room.
        AvRoomDataManager.get().mCurrentRoomInfo = (RoomInfo) CircleTests.await(AvRoomModel.get().getRoomInfo(author));
        CircleTests.await(AvRoomModel.get().userRoomIn(1));
        CircleTests.signUp("13920008506", "逛动态的人");
        // The finally block signs back in as the author and leaves the room even when an assert
        // fails, so later tests start with nobody in it.
        try {
            FragmentActivity host = CircleTests.host(CircleListFragment.newInstance(2, 0));
            row(host.getWindow().getDecorView(), "来我房间玩8505").findViewById(R.id.avatar_view).performClick();
            Intent room = shadowOf(host).getNextStartedActivity();
            assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        } finally {
            CircleTests.signIn("13920008505");
            AvRoomModel.get().exitRoom(null);
        }
    }

    @Test
    public void theMenuOfAVideoPostSharesAndDeletes() throws Exception {
        long me = CircleTests.signUp("13920008507", "拍视频的人");
        PublishViewModel vm = PublishViewModel.getInstance();
        vm.text.set("一段视频8507");
        // Marks the post as video; the list gives a cover image, then the .mp4.
        vm.fileType = "file_type_video";
        CircleTests.await(vm.publish(Arrays.asList("http://127.0.0.1/v.jpg", "http://127.0.0.1/v.mp4"), ""));
        vm.clearInstance();
        // Someone else's feed: 分享 opens the share sheet.
        CircleTests.signUp("13920008508", "看视频的人");
        View feed = CircleTests.host(CircleListFragment.newInstance(2, 0)).getWindow().getDecorView();
        row(feed, "一段视频8507").findViewById(R.id.iv_more).performClick();
        // On someone else's video post, item 0 is share and opens ShareDialog.
        menu(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // 我的动态: 删除.
        CircleTests.signIn("13920008507");
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MeCircleActivity.class).putExtra("userId", String.valueOf(me));
        View root = Robolectric.buildActivity(MeCircleActivity.class, mine).setup().get().getWindow().getDecorView();
        row(root, "一段视频8507").findViewById(R.id.iv_more).performClick();
        menu(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("删除成功");
        // Tag 5 as the author lists nothing once the only post is deleted.
        assertTrue(posts(5, me).isEmpty());
    }
}
