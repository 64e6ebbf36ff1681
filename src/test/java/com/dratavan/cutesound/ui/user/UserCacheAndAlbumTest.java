/*
 * Drives two user-side flows under Robolectric against the shared backend. The first test logs in
 * by SMS code, opens the photo editor, answers its picker with a small file, and polls until the
 * backend's record of the user has one private photo whose URL serves those bytes. The second test
 * renames a logged-in user on the backend only, fetches the user again, and expects the new nick
 * in both the local database and the in-memory cache. Waits are loops that idle the main looper so
 * posted callbacks run, then sleep briefly.
 */
package com.dratavan.cutesound.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest;
import com.dratavan.xchat_android_core.user.UserDbModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/** The album (pick, upload, add) and the local user cache. */
@RunWith(RobolectricTestRunner.class)
public class UserCacheAndAlbumTest {

    @BeforeClass
    public static void backend() {
        // Obtains the shared backend once, before any test in the class runs.
        BackendServer.shared();
    }

    @Test
    public void albumPhotoIsPickedAndUploaded() throws Exception {
        BackendServer server = BackendServer.shared();
        AtomicReference<Object> done = new AtomicReference<>();
        // Either the login result or its error lands in done, and either one ends the wait below;
        // the loop does not tell which.
        AuthModel.get().codeLogin("13933330001", server.users.sendCode("13933330001")).subscribe(done::set, done::set);
        // Polls at most 2000 times, sleeping 10 ms after each idle, which is about 20 seconds at
        // most; on timeout it falls through without failing.
        for (int i = 0; i < 2000 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The photo editor takes the uid of the user who just logged in from the userId extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserModifyPhotosActivity.class)
                .putExtra("userId", AuthModel.get().getCurrentUid());
        UserModifyPhotosActivity activity = Robolectric.buildActivity(UserModifyPhotosActivity.class, open).setup().get();
        activity.addClick();
        // addClick must have started a picker for a result; that request intent is reused below as
        // the one being answered.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        // Four known bytes let the check at the end tell whether the upload carried the file's
        // content.
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        // Answers the picker with RESULT_OK and the file's URI; the test expects the upload to
        // follow from this result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The loop re-reads this same object, so it depends on the backend updating the user's
        // record in place.
        JsonObject user = server.users.byPhone("13933330001");
        for (int i = 0; i < 2000 && !(user.has("privatePhoto") && user.getAsJsonArray("privatePhoto").size() == 1); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Takes the first stored photo's URL, and expects a read into an 8-byte buffer to return
        // exactly the 4 uploaded bytes.
        String url = user.getAsJsonArray("privatePhoto").get(0).getAsJsonObject().get("photoUrl").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(4, in.read(new byte[8]));
        }
    }

    @Test
    public void fetchedUsersAreKeptInTheLocalUserStore() throws Exception {
        // Logs in a new user with this phone and nick through the chat test's helper, and gets the
        // uid back as a string.
        String uid = NimP2PMessageActivityTest.login("13933330002", "缓存者");
        // Renaming the user only on the backend makes the next fetch differ from what was stored
        // at login.
        BackendServer.shared().users.get(Long.parseLong(uid)).addProperty("nick", "改名的缓存者");
        // Blocks until the fetch completes, so both reads below see what requestUserInfo stored.
        NimP2PMessageActivityTest.await(UserModel.get().requestUserInfo(Long.parseLong(uid)));
        // The fresh answer replaces the stored row of that uid.
        assertEquals("改名的缓存者", UserDbModel.get().queryDetailUserInfo(Long.parseLong(uid)).getNick());
        assertEquals("改名的缓存者", UserModel.get().getCacheUserInfoByUid(Long.parseLong(uid)).getNick());
    }
}
