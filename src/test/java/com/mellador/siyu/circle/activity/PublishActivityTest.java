/*
 * Exercises the publish screen as it is reached from the main screen's moments tab. Each test
 * starts MainActivity, drains the activities it opens at start, and switches to the moments tab.
 * It then taps the publish button and builds PublishActivity from the recorded intent. Images are
 * picked by answering the recorded picker intent with paths to generated JPEGs. Drafts are kept or
 * dropped through the back-press dialog's buttons. A published post is checked against the backend
 * through MeCircleListViewModel and in the refreshed feed.
 */
package com.mellador.siyu.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.fangpao.youni.R;
import com.mellador.siyu.circle.CircleTests;
import com.mellador.siyu.circle.api.MeCircleListViewModel;
import com.zhihu.matisse.Matisse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    @BeforeClass
    public static void backend() {
        CircleTests.server();
    }

    private static String image(Activity activity, String name) throws Exception {
        // The image goes in the activity's cache directory, and its local path is what the picker
        // result hands back.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 bitmap encoded as JPEG at quality 90 gives a small real file to upload.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void textAndTwoPickedImagesArePublishedAndShowInMyPosts() throws Exception {
        long uid = CircleTests.signUp("13920000101", "爬山的人");
        // The moments tab's publish button opens the publish screen.
        ActivityController<MainActivity> main = onCircleTab();
        // ll_circle on the moments tab is the publish button.
        main.get().findViewById(R.id.ll_circle).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class, open).setup().get();

        // The last grid cell is the add slot: it opens the picker.
        RecyclerView grid = activity.findViewById(R.id.rv_publish_images);
        // Two images are picked, so the post should end up with exactly two attachment URLs.
        pick(activity, grid, "a.jpg", "b.jpg");
        ((EditText) activity.findViewById(R.id.et_content)).setText("周末去爬山");

        // Who can see it: only the people I follow.
        activity.findViewById(R.id.tv_whosee).performClick();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv_who_can_see);
        // The dialog's list gets its rows only after the looper runs, so the test waits for all
        // four choices.
        CircleTests.waitFor(() -> choices.getChildCount() == 4);
        // Row 1 is labelled "仅关注"; the backend check below expects it to be stored as privacy 2.
        choices.getChildAt(1).performClick();
        assertEquals("仅关注", ((TextView) activity.findViewById(R.id.tv_whosee)).getText().toString());

        activity.findViewById(R.id.tv_publish).performClick();
        // isFinishing serves as the Callable<Boolean> here; the screen finishes once the publish
        // succeeds.
        CircleTests.waitFor(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        MeCircleListViewModel mine = new MeCircleListViewModel();
        mine.tagType = 5;
        mine.targetUid = uid;
        @SuppressWarnings("unchecked")
        List<MeCircleBean> posts = (List<MeCircleBean>) CircleTests.await(mine.loadData(false));
        assertEquals("周末去爬山", posts.get(0).getText());
        assertEquals(2, posts.get(0).getAttachmentsUrl().size());
        // Attachments that start with "http" show the local files were uploaded, not stored as
        // paths.
        assertTrue(posts.get(0).getAttachmentsUrl().get(0).startsWith("http"));
        assertEquals(AuthModel.get().getCurrentUid(), posts.get(0).getMe().getUid());
        assertEquals(2, posts.get(0).getPrivacy());

        // Pulled to refresh, the moments feed shows it first.
        SwipeRefreshLayout refresh = main.get().findViewById(R.id.viewpager).findViewById(R.id.refresh_layout);
        // The listener is read by reflection from SwipeRefreshLayout's private mListener field,
        // and onRefresh is called as a pull would call it. Renaming that field in the support
        // library would break this step.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue(CircleTests.shows(refresh, "周末去爬山"));
        main.destroy();
    }

    /** The main screen, started as the app starts it, on its moments tab. */
    private static ActivityController<MainActivity> onCircleTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes one recorded start, so the empty loop drains everything MainActivity
        // opened on launch.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // what the start opened is not under test here
        }
        // Tapping the tab and idling lets the moments page attach, so its ll_circle and
        // refresh_layout can be found.
        main.get().findViewById(R.id.main_circle_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the grid's add slot and hands back the named images as the picker's choice. */
    private static void pick(PublishActivity activity, RecyclerView grid, String... names) throws Exception {
        // With no images yet, the add slot is the grid's only cell, so it is child 0.
        grid.getChildAt(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        for (String name : names) picked.add(image(activity, name));
        // The picker's answer is delivered as Matisse's selection-path list with RESULT_OK, as a
        // real pick would deliver it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, picked));
    }

    private static PublishActivity openPublish(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.ll_circle).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class, open).setup().get();
        // Unlike the first test's inline opening, this idles the main looper so work posted during
        // setup runs before fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aKeptEditReopensAsTheDraftUntilItIsNotKept() throws Exception {
        CircleTests.signUp("13920000102", "写草稿的人");
        ActivityController<MainActivity> main = onCircleTab();

        PublishActivity first = openPublish(main);
        ((EditText) first.findViewById(R.id.et_content)).setText("先写到这里");
        // Backing out with unsent text asks whether to keep the edit; the positive button keeps
        // it.
        first.onBackPressed();
        assertEquals("保留此次编辑？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        // Opened again, the publish screen holds the kept edit; not keeping it this time drops it.
        PublishActivity again = openPublish(main);
        assertEquals("先写到这里", ((EditText) again.findViewById(R.id.et_content)).getText().toString());
        again.onBackPressed();
        // The negative button here drops the kept draft, so the next opening starts empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PublishActivity fresh = openPublish(main);
        // After the drop, the content field is empty.
        assertEquals("", ((EditText) fresh.findViewById(R.id.et_content)).getText().toString());
        main.destroy();
    }

    /** A kept draft with images reopens with the publish button enabled, and it publishes. */
    @Test
    public void aKeptDraftWithImagesReopensReadyToPublish() throws Exception {
        CircleTests.signUp("13920000103", "存图的人");
        ActivityController<MainActivity> main = onCircleTab();

        PublishActivity first = openPublish(main);
        RecyclerView grid = first.findViewById(R.id.rv_publish_images);
        pick(first, grid, "draft_a.jpg", "draft_b.jpg");
        first.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PublishActivity again = openPublish(main);
        // The button is enabled by the restored images alone; no text was typed.
        assertTrue("publish button enabled", again.findViewById(R.id.tv_publish).isEnabled());
        again.findViewById(R.id.tv_publish).performClick();
        CircleTests.waitFor(again::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        main.destroy();
    }
}
