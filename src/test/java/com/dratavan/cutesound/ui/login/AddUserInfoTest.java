/*
 * Drives AddUserInfoActivity under Robolectric against the shared BackendServer and checks both
 * the form's checks and what the server stores. Each test first logs in through AuthModel and uses
 * waitFor to pump the main looper until the async result arrives. Only then is the activity built,
 * so the screen reads the logged-in account. The first test goes from the form's refusals to a
 * saved profile and the next screen. The second follows the avatar click through the picker dialog
 * to the camera intent.
 */
package com.dratavan.cutesound.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** A new user's profile, as MainActivity opens it after a first login. */
@RunWith(RobolectricTestRunner.class)
public class AddUserInfoTest {

    @BeforeClass
    public static void backend() {
        // Starting the shared server here makes it ready before any test logs in; each test
        // fetches the same instance again.
        BackendServer.shared();
    }

    /**
     * Polls up to 2000 rounds, each running pending main-looper work and then sleeping 10 ms, so
     * it waits about 20 seconds at most; if done is still false after that, the assertion fails
     * the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void newUserCompletesProfile() throws Exception {
        BackendServer server = BackendServer.shared();
        // An earlier test in this JVM may have left a QQ/WeChat session: its ThirdUserInfo would
        // pre-pick a gender on this screen. Start from a logged-out session.
        AtomicReference<Object> out = new AtomicReference<>();
        // Both the success value and the error are stored into out, so the wait below ends whether
        // the logout succeeds or fails.
        AuthModel.get().logout().subscribe(out::set, out::set);
        waitFor(() -> out.get() != null);
        AtomicReference<Object> done = new AtomicReference<>();
        // The code returned by sendCode is passed straight to codeLogin, so the login uses the
        // code the server just issued for this phone.
        AuthModel.get().codeLogin("13922220001", server.users.sendCode("13922220001")).subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);

        AddUserInfoActivity activity = Robolectric.buildActivity(AddUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddUserInfoActivity.class)).setup().get();
        TextView nick = activity.findViewById(R.id.edt_code);
        // The nickname field is filled asynchronously after the screen opens; the nick check at
        // the end compares against whatever text it ends up holding.
        waitFor(() -> nick.getText().length() > 0);

        // A birth year ten years before the current one makes the user under 18, so the screen
        // must refuse the date with the age toast.
        activity.onDateSet(null, Calendar.getInstance().get(Calendar.YEAR) - 10, 0, 1);
        assertEquals("必须大于18周岁", ShadowToast.getTextOfLatestToast());
        // No gender has been picked yet, so submitting is refused with the choose-gender toast
        // instead of sending anything.
        activity.findViewById(R.id.ok_btn).performClick();
        assertEquals("请选择您的性别", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_male).performClick();
        activity.findViewById(R.id.ok_btn).performClick();
        // The activity finishing is the sign that the profile was accepted; only then is the
        // server record read.
        waitFor(activity::isFinishing);
        JsonObject user = server.users.byPhone("13922220001");
        assertEquals(nick.getText().toString(), user.get("nick").getAsString());
        // Picking the male button is stored as gender 1, and the account is no longer flagged as a
        // new user.
        assertEquals(1, user.get("gender").getAsInt());
        assertFalse(user.get("newUser").getAsBoolean());
        // After saving, the next screen started is RecommendUsersActivity.
        assertEquals(RecommendUsersActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takingAPhotoHandsTheCameraAContentUri() throws Exception {
        BackendServer server = BackendServer.shared();
        AtomicReference<Object> done = new AtomicReference<>();
        AuthModel.get().codeLogin("13922229702", server.users.sendCode("13922229702")).subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
        org.robolectric.android.controller.ActivityController<AddUserInfoActivity> controller = Robolectric.buildActivity(
                AddUserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddUserInfoActivity.class)).setup();
        AddUserInfoActivity activity = controller.get();
        // The camera and storage permissions are granted before the click, so tapping the avatar
        // goes straight to the picker dialog rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        activity.findViewById(R.id.civ_avatar).performClick();
        // Item 0 of the latest dialog is clicked, and the intent it starts for a result must be an
        // image-capture request.
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The capture output must be a content Uri under the app's own
        // package-name-plus-".fileprovider" authority, not a file path.
        assertEquals("content", output.getScheme());
        assertEquals(activity.getPackageName() + ".fileprovider", output.getAuthority());
        // Destroying the controller tears the activity down before the test returns.
        controller.destroy();
    }
}
