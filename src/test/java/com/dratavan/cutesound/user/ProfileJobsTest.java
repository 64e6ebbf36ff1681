/*
 * Exercises another user's profile page and the screens for editing one's own profile, against the
 * in-process backend and IM server. Each test registers a visitor and an owner whose phone numbers
 * share one time-based suffix, seeds the owner's signature, and logs in as the visitor. The
 * backend JSON of both users is kept, so tests can seed fields before a page loads and check what
 * the app saved. open launches PersonalHomepageActivity through PageNavigator, builds it from the
 * started intent, records its controller for destruction, and waits for the nick to show. Editing
 * flows pass child-screen results back into UserInfoModifyActivity by hand, since Robolectric does
 * not run the started activities.
 */
package com.dratavan.cutesound.user;

import static com.dratavan.cutesound.ui.user.UserScreensTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.Chronometer;
import android.widget.TextView;

import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.audio.AudioRecordActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.login.ModifyInfoActivity;
import com.dratavan.cutesound.ui.user.GenderUpdateActivity;
import com.dratavan.cutesound.ui.user.UserInfoModifyActivity;
import com.dratavan.cutesound.user.fragment.PersonGiftPageUserInfoFragment;
import com.dratavan.xchat_android_core.audio.AudioPlayAndRecordManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Users;

/** Another user's profile page, opened the way PageNavigator opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void backend() {
        BackendServer.shared();
    }
    /**
     * The shared server, whose users store holds the records that tests seed and read.
     */
    private BackendServer server;
    /**
     * The backend records of the logged-in visitor and of the profile owner.
     */
    private JsonObject me, other;
    /** The profile pages a test opened (they listen on EventBus): destroyed after it. */
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @After
    public void closePages() {
        // Destroys every page the test opened, including pages opened before a failing assertion.
        for (ActivityController<?> controller : opened) controller.destroy();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 2000 rounds of idling the main looper plus a 10 ms sleep, and then the final
        // assert fails the test on timeout.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void logIn() throws Exception {
        server = BackendServer.shared();
        // One suffix feeds both numbers, and the different prefixes keep the two accounts apart.
        long n = System.nanoTime() % 10000000L;
        me = server.users.add("1381" + String.format("%07d", n), "pw1234", "访客");
        other = server.users.add("1382" + String.format("%07d", n), "pw1234", "主人");
        // The profile's signature line is checked against this value.
        other.addProperty("userDesc", "爱唱歌");
        AtomicReference<Object> done = new AtomicReference<>();
        // Logs in as the visitor, so opening other shows someone else's profile. Either success or
        // an error ends the wait.
        AuthModel.get().login("1381" + String.format("%07d", n), "pw1234").subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
    }

    private PersonalHomepageActivity open() throws Exception {
        return open(other);
    }

    private PersonalHomepageActivity open(JsonObject user) throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PageNavigator.openPersonalHomepage(host, Users.uid(user));
        ActivityController<PersonalHomepageActivity> controller = Robolectric.buildActivity(PersonalHomepageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        opened.add(controller);
        PersonalHomepageActivity activity = controller.get();
        // contentEquals compares against the TextView's CharSequence, and the wait ends once
        // loading has put the user's nick on screen.
        waitFor(() -> user.get("nick").getAsString().contentEquals(((TextView) activity.findViewById(R.id.tv_user_nick)).getText()));
        return activity;
    }

    @Test
    public void profileShowsTheUserAndRecordsTheVisit() throws Exception {
        PersonalHomepageActivity activity = open();
        assertEquals("爱唱歌", ((TextView) activity.findViewById(R.id.tv_signature)).getText().toString());
        // The visit is recorded asynchronously, so the field is polled first, and one open gives a
        // visitNum of 1.
        waitFor(() -> other.has("visitNum"));
        assertEquals(1, other.get("visitNum").getAsInt());
    }

    @Test
    public void followThenUnfollowWarnsAFriend() throws Exception {
        PersonalHomepageActivity activity = open();
        // Makes the two users IM friends, which is the case in which unfollowing asks for
        // confirmation.
        NimServer.get().setFriends(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(Users.uid(other)), true);
        activity.findViewById(R.id.attention_layout).performClick();
        waitFor(() -> "关注成功，相互关注可成为好友哦！".equals(ShadowToast.getTextOfLatestToast()));
        // The backend record of the followed user counts the new fan.
        assertEquals(1, other.get("fansNum").getAsInt());

        activity.findViewById(R.id.attention_layout).performClick();
        // A second tap on the same control opens a confirm dialog instead of unfollowing at once.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消关注将不再是好友关系，确定取消关注？", shadowOf(confirm).getMessage().toString());
        // Confirming unfollows the user and brings the fan count back to 0.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, other.get("fansNum").getAsInt());
    }

    @Test
    public void copyIdPutsTheNumberOnTheClipboard() throws Exception {
        PersonalHomepageActivity activity = open();
        activity.findViewById(R.id.tv_id).performClick();
        assertEquals("用户ID复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text equals the owner's erbanNo from the backend record.
        assertEquals(other.get("erbanNo").getAsString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void editOwnAvatarIsPickedCroppedUploadedAndSaved() throws Exception {
        // Opening one's own profile shows the edit control, which launches the editing screen.
        PersonalHomepageActivity profile = open(me);
        profile.findViewById(R.id.tv_edit).performClick();
        ActivityController<UserInfoModifyActivity> controller = Robolectric.buildActivity(UserInfoModifyActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup();
        UserInfoModifyActivity edit = controller.get();
        // The permissions are granted before the avatar tap, so the picking flow proceeds without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.layout_avatar).performClick();
        // Item 1 of the chooser leads to the gallery pick, as the ACTION_PICK check confirms.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a small 40 by 20 PNG to hand back as the picked picture.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The pick result makes the editing screen start the cropper next.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The cropper runs as its own activity, and its result code and intent are passed back to
        // the editing screen.
        shadowOf(edit).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> "资料审核中，通过后其他用户可查看".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload, the avatar field holds a backend file URL, which is recognised by its
        // /file/ path part.
        assertTrue(me.get("avatar").getAsString().contains("/file/"));
        controller.destroy();
    }

    /**
     * Finds the first attached fragment of the given class that has a view and looks up the id in
     * it. It returns null while no such fragment has a view, and the cast to V is unchecked.
     */
    private static <V extends android.view.View> V text(PersonalHomepageActivity activity, Class<?> tab, int id) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) return f.getView().findViewById(id);
        }
        return null;
    }

    @Test
    public void infoAndGiftTabsShowMedalsAndGiftsAndTheMedalPageListsThem() throws Exception {
        // Seeds one medal and two gifts: one is lit with a count of 3 and the other is unlit with
        // 0.
        other.add("medals", new com.google.gson.Gson().toJsonTree(new Object[]{
                java.util.Collections.singletonMap("medalName", "歌王")}));
        other.add("giftWall", new com.google.gson.Gson().fromJson(
                "[{giftId:1,giftName:'玫瑰',reciveCount:3,lightUp:true},{giftId:2,giftName:'跑车',reciveCount:0,lightUp:false}]",
                com.google.gson.JsonArray.class));
        PersonalHomepageActivity activity = open();
        // The null check comes first because the fragments may not have views yet. The received
        // count of 3 is 3 + 0, and the info tab shows the same total.
        waitFor(() -> text(activity, PersonGiftPageUserInfoFragment.class, R.id.receiver_gift_number) != null
                && "3".contentEquals(((TextView) text(activity, PersonGiftPageUserInfoFragment.class, R.id.receiver_gift_number)).getText())
                && "TA获得的礼物（3）".contentEquals(((TextView) text(activity, PersonalHomepageUserInfoFragment.class, R.id.tv_gift_num)).getText()));
        // Two gift kinds on the wall give a category count of 2.
        assertEquals("2", ((TextView) text(activity, PersonGiftPageUserInfoFragment.class, R.id.category_gift_number)).getText().toString());
        assertEquals("TA的成就（1）", ((TextView) text(activity, PersonalHomepageUserInfoFragment.class, R.id.tv_medal_count)).getText().toString());

        // Tapping the medal row opens the medal list page, which is then built from the intent it
        // started.
        text(activity, PersonalHomepageUserInfoFragment.class, R.id.ll_medal_container).performClick();
        PersonalMedalActivity medals = Robolectric.buildActivity(PersonalMedalActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> "共1枚成就".contentEquals(((TextView) medals.findViewById(R.id.tv_medal_count)).getText()));
    }

    @Test
    public void editGenderThenNickAreSaved() throws Exception {
        // Set on the visitor's record before the editing screen loads its data.
        me.addProperty("canModifyGender", true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openUserInfoModify(host, Users.uid(me));
        ActivityController<UserInfoModifyActivity> controller = Robolectric.buildActivity(UserInfoModifyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        UserInfoModifyActivity edit = controller.get();
        // Loading is done once the nick registered in logIn shows on screen.
        waitFor(() -> "访客".contentEquals(((TextView) edit.findViewById(R.id.tv_nick)).getText()));

        edit.findViewById(R.id.layout_sex).performClick();
        Intent gender = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(GenderUpdateActivity.class.getName(), gender.getComponent().getClassName());
        // Gender 2 is returned as if it had been picked, and the sex label later shows the
        // matching text.
        shadowOf(edit).receiveResult(gender, Activity.RESULT_OK, new Intent().putExtra(GenderUpdateActivity.GENDER, 2));
        waitFor(() -> me.get("gender").getAsInt() == 2);

        edit.findViewById(R.id.layout_nick).performClick();
        Intent nick = shadowOf(edit).getNextStartedActivityForResult().intent;
        ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class, nick).setup().get();
        ((TextView) modify.findViewById(R.id.et_content)).setText("新名字");
        modify.findViewById(R.id.btn_save).performClick();
        // ModifyInfoActivity's result is passed back so that the editing screen saves the new
        // nick.
        shadowOf(edit).receiveResult(nick, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        // Saving the nick is asynchronous, so both the backend record and the toast are awaited.
        waitFor(() -> "新名字".equals(me.get("nick").getAsString()) && "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("女", ((TextView) edit.findViewById(R.id.tv_sex)).getText().toString());

        edit.findViewById(R.id.layout_birth).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 0 appears as 01 in the birth label.
        picker.updateDate(1995, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1995-01-05".contentEquals(((TextView) edit.findViewById(R.id.tv_birth)).getText()));
        controller.destroy();
    }

    @Test
    public void voiceIntroIsRecordedUploadedAndSaved() throws Exception {
        // Leaves any room still entered from earlier work before recording audio.
        AvRoomModel.get().exitRoom(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openUserInfoModify(host, Users.uid(me));
        ActivityController<UserInfoModifyActivity> controller = Robolectric.buildActivity(UserInfoModifyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        UserInfoModifyActivity edit = controller.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // What the voice screen answers when "record again" is tapped.
        shadowOf(edit).callOnActivityResult(UserInfoModifyActivity.Method.MY_VOICE, Activity.RESULT_OK,
                new Intent().putExtra("needRecord", true));
        Intent record = shadowOf(edit).getNextStartedActivityForResult().intent;
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class, record).setup().get();
        recorder.findViewById(R.id.iv_record).performClick();
        Chronometer chronometer = recorder.findViewById(R.id.tv_chronometer);
        // Three tick callbacks are delivered by hand so that the recorder sees three ticks before
        // the stop tap.
        for (int i = 1; i <= 3; i++) chronometer.getOnChronometerTickListener().onChronometerTick(chronometer);
        // Idles so that work posted by the ticks runs before stopping.
        shadowOf(Looper.getMainLooper()).idle();
        recorder.findViewById(R.id.iv_stop_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        recorder.findViewById(R.id.tv_record_save).performClick();
        // Saving uploads the recording and finishes the recorder once it is done.
        waitFor(recorder::isFinishing);
        assertTrue(me.get("userVoice").getAsString().contains("/file/"));
        // The recorder returns, under AUDIO_FILE, the same uploaded URL that was saved to the
        // record.
        assertEquals(me.get("userVoice").getAsString(), shadowOf(recorder).getResultIntent().getStringExtra("AUDIO_FILE"));
        controller.destroy();
    }

    @Test
    public void voiceIntroPlaysAndStops() throws Exception {
        // Built from the owner's uid, so each run's URL is its own.
        String url = "http://127.0.0.1/voice-" + Users.uid(other) + ".amr";
        other.addProperty("userVoice", url);
        // Registers the URL with a 5000 ms duration and no preparation delay, so the shadow media
        // player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        PersonalHomepageActivity activity = open();
        activity.findViewById(R.id.iv_play_audio).performClick();
        // Playback starts asynchronously, and a second tap on the same button stops it.
        waitFor(() -> AudioPlayAndRecordManager.getInstance().isPlaying());
        activity.findViewById(R.id.iv_play_audio).performClick();
        assertTrue(!AudioPlayAndRecordManager.getInstance().isPlaying());
    }

    @Test
    public void messageOpensTheChatAndTheMoreMenuReports() throws Exception {
        // The other user has signed in once, so the IM server knows the account.
        NimServer.get().registerAccount(String.valueOf(Users.uid(other)), "nim-token", "主人", "");
        PersonalHomepageActivity activity = open();
        activity.findViewById(R.id.send_msg_layout).performClick();
        // peek leaves the intent in place for the get below, which consumes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // Sending a message opens the one-to-one chat screen.
        assertEquals(NimP2PMessageActivity.class.getName(), chat.getComponent().getClassName());

        activity.findViewById(R.id.tv_more).performClick();
        // The more menu is a dialog, and its report item is found by its label.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报").performClick();
        waitFor(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
    }
}
