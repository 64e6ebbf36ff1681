/*
 * Robolectric tests of the face liveness page, driven through a shadow camera and synthetic
 * preview frames. setUp registers a back and a front camera. start launches the page through
 * RPSDK.start and records the reported audit name and code in result. pastGuide gives the page a
 * surface and taps the guide button, and feed pushes frames into the camera's preview callback,
 * idling the main looper after each one. The tests follow the page through permission handling,
 * the guide, passing, failing, retrying and closing, and two of them reach it from app screens
 * that use the shared BackendServer.
 */
package com.alibaba.security.biometrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.security.biometrics.build.PageComponentHolder;
import com.alibaba.security.biometrics.build.PresenterPhase;
import com.alibaba.security.biometrics.build.SoundComponentAccess;
import com.alibaba.security.rp.RPSDK;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest;
import com.dratavan.cutesound.ui.setting.ForgerTeenagerPwdActivity;
import com.dratavan.cutesound.ui.setting.TeenagerModeActivity;
import com.dratavan.cutesound.ui.webview.JSInterface;
import com.dratavan.xchat_android_core.user.UserModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import backend.BackendServer;
import backend.Users;

@RunWith(RobolectricTestRunner.class)
public class ALBiometricsActivityTest {
    /**
     * Filled by the RPSDK callback: index 0 holds the audit name and index 1 the code; JUnit makes
     * a new instance for each test method, so each test starts with both entries null.
     */
    private final String[] result = new String[2];
    private Application app;

    @BeforeClass
    public static void backend() {
        // Calls BackendServer.shared() once before the tests of this class, ahead of any login or
        // code request they make.
        BackendServer.shared();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Only the front camera gets an orientation, 270; the back one keeps the int default of 0.
        front.orientation = 270;
        // Registers cameras 0 and 1 with ShadowCamera, so the page under test has both facings to
        // choose from.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /** RPSDK.start opens the page; the page is built from the intent it started. */
    private ALBiometricsActivity start(boolean cameraGranted) {
        // Without the grant the page has to ask for camera permission, which
        // refusedCameraIsAskedOnceThenThePageCloses relies on.
        if (cameraGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        RPSDK.start("token-1", app, (audit, code) -> {
            result[0] = audit.name();
            result[1] = code;
        });
        // getNextStartedActivity takes the intent that RPSDK.start queued on the application, and
        // open builds the page from it.
        return open(shadowOf(app).getNextStartedActivity());
    }

    private static ALBiometricsActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume before it is returned.
        ActivityController<ALBiometricsActivity> controller = Robolectric.buildActivity(ALBiometricsActivity.class, intent).setup();
        return controller.get();
    }

    private static void idle() {
        // Runs every task already queued on the main looper, so posted UI work happens before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Brings the page past the step guide to detecting with the camera open. */
    private ALBiometricsActivity detecting() {
        return pastGuide(start(true));
    }

    private static ALBiometricsActivity pastGuide(ALBiometricsActivity page) {
        // Reports a 720 by 1280 surface to the presenter by hand, then taps the guide's second
        // child, the button whose label the guide test checks.
        page.presenter.surfaceChanged(page.view.getSurfaceHolder(), 0, 720, 1280);
        page.view.guideWidget.getChildAt(1).performClick();
        idle();
        return page;
    }

    private static Camera cameraOf(ALBiometricsActivity page) {
        try {
            // Reads the private adapter field of CameraController by reflection to reach the
            // HalCameraAdapter's camera; a missing field becomes an AssertionError that fails the
            // test.
            java.lang.reflect.Field f = com.alibaba.security.biometrics.build.CameraController.class.getDeclaredField("adapter");
            f.setAccessible(true);
            return ((com.alibaba.security.biometrics.build.HalCameraAdapter) f.get(page.presenter.cameraController)).mCamera;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] frame(boolean inverted) {
        int w = 640, h = 480;
        // Sized as a 640 by 480 YUV 4:2:0 buffer: 307200 luma bytes plus 153600 chroma bytes,
        // 460800 in all; only the luma plane is written, and the rest stays 0.
        byte[] data = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Fills 8 by 8 pixel squares alternately with 200 and 0, and inverted swaps them,
                // so the two frames differ at every luma byte; pixel (0,0) is 200 normally and 0
                // inverted.
                boolean on = ((x / 8) + (y / 8)) % 2 == 0;
                data[y * w + x] = (byte) (on != inverted ? 200 : 0);
            }
        }
        return data;
    }

    private static void feed(Camera camera, byte[] data, int times) {
        for (int i = 0; i < times; i++) {
            // Each frame goes through the shadow's preview callback and the looper is idled, so
            // the page handles frames one at a time.
            shadowOf(camera).invokePreviewCallback(data);
            idle();
        }
    }

    /** A still face, then two movements: the check passes. */
    private static void pass(ALBiometricsActivity page) {
        Camera camera = cameraOf(page);
        // Feeds eight unchanged frames, three inverted, then one more unchanged: the same sequence
        // that stillFaceThenTwoMovementsPassTheCheck feeds step by step.
        feed(camera, frame(false), 8);
        feed(camera, frame(true), 3);
        feed(camera, frame(false), 1);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 2000 times with a 10 ms sleep, about 20 seconds, idling the looper each time
        // so results posted from other threads get delivered; it fails if the condition still does
        // not hold.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void teenagerAppealSendsACodeThenPassesTheFaceCheckAndNotifiesTheBackend() throws Exception {
        String phone = "14770000102";
        // The same phone number is logged in, typed on the appeal page and used to look up both
        // the code and the user record.
        NimP2PMessageActivityTest.login(phone, "申诉者");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TeenagerModeActivity teen = Robolectric.buildActivity(TeenagerModeActivity.class).setup().get();
        teen.findViewById(R.id.tv_forget_pwd).performClick();
        // The appeal page is built from the intent the teenager page started when its
        // forget-password text was tapped.
        ForgerTeenagerPwdActivity appeal = Robolectric.buildActivity(ForgerTeenagerPwdActivity.class, shadowOf(teen).getNextStartedActivity()).setup().get();
        ((EditText) appeal.findViewById(R.id.et_phone)).setText(phone);
        appeal.findViewById(R.id.btn_send_code).performClick();
        Users users = BackendServer.shared().users;
        // Waits until the backend has recorded a code for this phone, and the next line types that
        // code in.
        waitFor(() -> users.lastCode(phone) != null);
        ((EditText) appeal.findViewById(R.id.et_code)).setText(users.lastCode(phone));
        appeal.findViewById(R.id.btn_verify).performClick();
        // peekNextStartedActivity leaves the intent queued, so a later line can take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(appeal).peekNextStartedActivity() != null);

        // The intent the appeal page started is opened as the liveness page, taken past the guide
        // and fed a passing sequence.
        pass(pastGuide(open(shadowOf(appeal).getNextStartedActivity())));

        waitFor(appeal::isFinishing);
        // Once the appeal page finishes, the backend's record for the phone must hold securityMode
        // 2.
        assertEquals(2, users.byPhone(phone).get("securityMode").getAsInt());
    }

    @Test
    public void webPageStartsTheCheckAndAPassMarksTheUserCertified() throws Exception {
        NimP2PMessageActivityTest.login("14770000101", "网页认证");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // openFaceLiveness starts the liveness page from the host activity, and the next line
        // opens the intent it started.
        new JSInterface(host, new WebView(host)).openFaceLiveness("token-web");

        pass(pastGuide(open(shadowOf(host).getNextStartedActivity())));

        // The pass must mark the cached login user as certified.
        assertTrue(UserModel.get().getCacheLoginUserInfo().isCertified());
    }

    @Test
    public void refusedCameraIsAskedOnceThenThePageCloses() {
        ALBiometricsActivity page = start(false);
        // With no grant, the page asks for the camera permission and stays open while it waits.
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(page.isFinishing());

        // Request code 1 with a denial is delivered as the user's answer.
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(page.isFinishing());
        // The test calls onDestroy itself before checking that the reported audit is AUDIT_NOT.
        page.onDestroy();
        assertEquals("AUDIT_NOT", result[0]);
    }

    @Test
    public void guideButtonCountsDownThenStartsDetectingWithTheFrontCamera() {
        ALBiometricsActivity page = start(true);
        page.presenter.surfaceChanged(page.view.getSurfaceHolder(), 0, 720, 1280);
        assertEquals(View.VISIBLE, page.view.guideWidget.getVisibility());
        assertTrue(((android.widget.TextView) page.view.guideWidget.getChildAt(1)).getText().toString().startsWith("点击验证"));

        // Advances the main looper clock by six seconds, long enough for the guide's countdown to
        // run out without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(View.GONE, page.view.guideWidget.getVisibility());
        assertEquals(PresenterPhase.PHASE_OPEN_CAMERA, page.presenter.getPhase());
        assertTrue(page.presenter.cameraController.isOpened());
        assertTrue(shadowOf(cameraOf(page)).isPreviewing());
    }

    @Test
    public void stillFaceThenTwoMovementsPassTheCheck() {
        ALBiometricsActivity page = detecting();
        Camera camera = cameraOf(page);
        byte[] a = frame(false), b = frame(true);

        // Six unchanged frames bring the presenter into the action phase with the action prompt
        // shown; the further 2, 3 and 1 frames complete the sequence that pass() feeds in one go.
        feed(camera, a, 6);
        assertEquals(PresenterPhase.PHASE_OPEN_DETECTING_ACTION, page.presenter.getPhase());
        assertEquals(View.VISIBLE, page.view.actionWidget.getVisibility());
        feed(camera, a, 2);
        feed(camera, b, 3);
        feed(camera, a, 1);

        assertTrue(page.isFinishing());
        assertEquals("AUDIT_PASS", result[0]);
    }

    /** A face lost from sight during the action fails it as occluded; the third failure ends with 1082. */
    @Test
    public void aFaceLostDuringTheActionFailsItAsOccluded() {
        ALBiometricsActivity page = detecting();
        Camera camera = cameraOf(page);
        feed(camera, frame(false), 6);
        assertEquals(PresenterPhase.PHASE_OPEN_DETECTING_ACTION, page.presenter.getPhase());
        for (int i = 0; i < 3; i++) {
            // Each round feeds one all-zero frame of the same size, then one unchanged frame.
            feed(camera, new byte[640 * 480 * 3 / 2], 1);
            feed(camera, frame(false), 1);
        }

        assertEquals(1082, page.presenter.getResultCode());
        assertEquals("动作不符合要求", page.view.resultWidget.messageText.getText().toString());
    }

    @Test
    public void failedActionOffersRetryAndDecliningClosesAsFailed() {
        ALBiometricsActivity page = detecting();
        // onFinish is called directly with error 1012, both as the argument and as the
        // K_ERROR_CODE extra, with no frames fed.
        android.os.Bundle param = new android.os.Bundle();
        param.putInt("K_ERROR_CODE", 1012);
        page.presenter.onFinish(1012, param);
        assertEquals(View.VISIBLE, page.view.resultWidget.getVisibility());

        // The second result button declines the retry. The page then finishes with resultCode 158
        // in its result intent, and after onDestroy the callback receives AUDIT_FAIL with code
        // "158".
        page.view.resultWidget.secondButton.performClick();

        assertTrue(page.isFinishing());
        assertEquals(158, shadowOf(page).getResultIntent().getIntExtra("resultCode", 0));
        page.onDestroy();
        assertEquals("AUDIT_FAIL", result[0]);
        assertEquals("158", result[1]);
    }

    @Test
    public void timedOutActionsShowProgressAndAreCountedUpToTheRetryOffer() throws Exception {
        ALBiometricsActivity page = start(true);
        // A one-second action time, so that it runs out within the test.
        ALBiometricsRuntime.I_ABManager.getParams().putInt("timeout", 1);
        pastGuide(page);
        Camera camera = cameraOf(page);
        feed(camera, frame(false), 6);
        assertEquals(PresenterPhase.PHASE_OPEN_DETECTING_ACTION, page.presenter.getPhase());
        // Still frames: the bar fills, and each time the action's time runs out it is counted, up to
        // the failure threshold (3), which offers the retry.
        boolean filled = false;
        // Runs up to 400 rounds of a 20 ms sleep plus one unchanged frame, about 8 seconds, and
        // stops as soon as the result widget appears; filled records whether the progress bar was
        // ever above 0.
        for (int i = 0; i < 400 && page.view.resultWidget.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            feed(camera, frame(false), 1);
            filled |= page.view.actionWidget.progress.getProgress() > 0;
        }
        assertTrue(filled);
        assertEquals("动作不符合要求", page.view.resultWidget.messageText.getText().toString());
        assertEquals("重新验证", page.view.resultWidget.firstButton.getText().toString());

        page.view.resultWidget.secondButton.performClick();

        // Declining here also ends with resultCode 158, as with the action failed directly.
        assertEquals(158, shadowOf(page).getResultIntent().getIntExtra("resultCode", 0));
    }

    @Test
    public void retriesBeyondTheThresholdEndWithTheRetryLimit() {
        ALBiometricsActivity page = detecting();
        android.os.Bundle param = new android.os.Bundle();
        param.putInt("K_ERROR_CODE", 1012);
        // Each of three failures is followed by tapping the retry button and idling; after the
        // third, the message changes to the retry-limit text.
        for (int i = 0; i < 3; i++) {
            page.presenter.onFinish(1012, param);
            page.view.resultWidget.firstButton.performClick();
            idle();
        }
        assertEquals("重试次数过多", page.view.resultWidget.messageText.getText().toString());

        page.view.resultWidget.firstButton.performClick();

        // At that point the first button sets resultCode 162 in the result intent.
        assertEquals(162, shadowOf(page).getResultIntent().getIntExtra("resultCode", 0));
    }

    @Test
    public void soundSwitchMutesAndCloseCancels() {
        ALBiometricsActivity page = detecting();
        // The sound button sets the shared mute state that SoundComponentAccess reports.
        page.view.titleBar.soundButton.performClick();
        assertTrue(SoundComponentAccess.isMuted());

        page.view.titleBar.closeButton.performClick();
        // The close button opens a confirmation dialog, and its positive button finishes the page
        // with AUDIT_NOT, here without an explicit onDestroy call.
        page.view.titleBar.closeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(page.isFinishing());
        assertEquals("AUDIT_NOT", result[0]);
    }
}
