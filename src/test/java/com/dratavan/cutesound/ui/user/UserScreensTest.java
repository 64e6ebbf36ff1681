/*
 * Exercises three edit-profile screens under Robolectric: the gender picker, the voice-intro page
 * reached from profile editing, and the audio recorder. Each screen is started from a caller's
 * captured intent, or directly, so it receives real extras. Views are driven by id or by their
 * visible text, and the result code and intent that Robolectric captured are checked. findText is
 * a depth-first text search that the wallet tests also import. The recording tests share
 * recordFor, which fires chronometer ticks by hand instead of waiting real seconds.
 */
package com.dratavan.cutesound.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.audio.AudioRecordActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;


import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;

/** The edit-profile helpers: gender, voice intro, recording. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @BeforeClass
    public static void backend() {
        BackendServer.shared();
    }

    /** Recording is refused in a room: leave any room an earlier test entered. */
    @Before
    public void leaveRoom() {
        // Passes null as the callback, since nothing here waits for the room to be left.
        AvRoomModel.get().exitRoom(null);
    }

    /**
     * Searches depth-first from view for the first TextView whose text equals text exactly,
     * checking a node before its children and the children in index order; it returns null when
     * nothing matches. contentEquals works against any CharSequence, spanned text included.
     */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void genderIsChosenAndConfirmed() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the gender screen from a plain host so that its launch intent, carrying both int
        // arguments, can be captured and replayed below.
        GenderUpdateActivity.start(caller, 5, 1);
        GenderUpdateActivity activity = Robolectric.buildActivity(GenderUpdateActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // No real layout pass happens here; measuring and laying the list out at 480×800 creates
        // its rows, so child 1 exists to be clicked.
        activity.getBinding().recyclerView.measure(0, 0);
        activity.getBinding().recyclerView.layout(0, 0, 480, 800);
        // Row 1 is the second option; the last assertion expects it to yield gender 2.
        activity.getBinding().recyclerView.getChildAt(1).performClick();
        // The save action is found by its label inside the title bar; tapping it opens the confirm
        // dialog handled next.
        findText(activity.findViewById(R.id.title_bar), "保存").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the confirmed choice run, so the screen has set its result and
        // finished before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default of 0 makes a missing extra fail the check instead of passing it.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra(GenderUpdateActivity.GENDER, 0));
    }

    @Test
    public void myVoiceFromTheProfileAsksToRecordAgain() throws Exception {
        String uid = NimP2PMessageActivityTest.login("13800027001", "有声者");
        // Gives the backend user a stored voice with a 12-second length before profile editing
        // loads the profile.
        BackendServer.shared().users.get(Long.parseLong(uid)).addProperty("userVoice", "http://127.0.0.1/voice.aac");
        BackendServer.shared().users.get(Long.parseLong(uid)).addProperty("voiceDura", 12);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens profile editing through the app's navigator, so the screen gets the same extras it
        // gets in the app.
        PageNavigator.openUserInfoModify(host, Long.parseLong(uid));
        ActivityController<UserInfoModifyActivity> controller = Robolectric.buildActivity(UserInfoModifyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        UserInfoModifyActivity edit = controller.get();
        // Waits until the backend's nick is shown, meaning the profile has loaded, before tapping
        // the voice row.
        for (int i = 0; i < 2000 && !"有声者".contentEquals(((TextView) edit.findViewById(R.id.tv_nick)).getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        edit.findViewById(R.id.layout_voice).performClick();
        Intent voice = shadowOf(edit).getNextStartedActivityForResult().intent;
        MyVoiceActivity activity = Robolectric.buildActivity(MyVoiceActivity.class, voice).setup().get();
        // The 12 stored seconds are shown as minutes and seconds, 00:12.
        assertEquals("00:12", activity.getBinding().chronometer.getText().toString());
        // Tapping record ends the voice page; its result code and intent are handed back to
        // profile editing below.
        activity.getBinding().recordButton.performClick();

        // The permission is granted only now, so that profile editing can go on to start the
        // recorder when it gets the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(edit).receiveResult(voice, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // The next activity profile editing starts for a result must be the recorder.
        assertEquals(AudioRecordActivity.class.getName(),
                shadowOf(edit).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Tears down profile editing, which this test built and holds only through this
        // controller.
        controller.destroy();
    }

    /**
     * Starts a recording, fires one tick per second asked for, stops, and taps save; it returns
     * the recorder so callers can check whether it finished or refused.
     */
    private AudioRecordActivity recordFor(long seconds) {
        AudioRecordActivity activity = Robolectric.buildActivity(AudioRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioRecordActivity.class)).setup().get();
        activity.findViewById(R.id.iv_record).performClick();
        // The chronometer's once-a-second ticks after the one it gives when started.
        Chronometer chronometer = activity.findViewById(R.id.tv_chronometer);
        for (int i = 1; i <= seconds; i++) {
            // Calls the tick listener directly, once per simulated second, so a recording of the
            // given length needs no real waiting.
            chronometer.getOnChronometerTickListener().onChronometerTick(chronometer);
        }
        // Runs any work the ticks posted before the stop tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_stop_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_record_save).performClick();
        return activity;
    }

    @Test
    public void recordingUnderTwoSecondsIsRefused() {
        // One tick is under the two-second minimum, so saving shows the duration toast and the
        // recorder stays open.
        AudioRecordActivity activity = recordFor(1);
        assertEquals("音频时长应大于两秒", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void recordingIsSavedWithItsLength() {
        // Three ticks pass the minimum; the length is only checked to be at least 2, not exactly
        // 3.
        AudioRecordActivity activity = recordFor(3);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getIntExtra("AUDIO_LENGTH", 0) >= 2);
        // The result carries the local file path; the recording must exist and end in .amr.
        File file = new File(result.getStringExtra("AUDIO_LOCAL_FILE"));
        assertTrue(file.getName().endsWith(".amr") && file.exists());
    }

}
