/*
 * Covers picking hobby labels on MyLabelsActivity and listing one's gift wall on
 * PersonalGiftActivity, both against the shared backend. Each test first registers a fresh user
 * and logs in through AuthModel. The backend JSON for that user is kept in me, so a test can seed
 * data before a screen loads and read saved data back afterwards. waitFor drains the main looper
 * between short sleeps until a condition holds or its tries run out.
 */
package com.dratavan.cutesound.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Choosing one's labels, and one's own gift wall ("my gifts"). */
@RunWith(RobolectricTestRunner.class)
public class LabelsAndGiftWallTest {

    @BeforeClass
    public static void backend() {
        BackendServer.shared();
    }

    /**
     * The backend's record of the logged-in user, which tests seed before screens load and read
     * back for saved values.
     */
    private JsonObject me;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 2000 rounds of about 10 ms, roughly 20 seconds in all, and then the final
        // assert fails the test if the condition still does not hold.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void logIn() throws Exception {
        // The nanosecond remainder is padded to seven digits, so 42 becomes 0000042. Every phone
        // therefore has a fixed length and usually differs between runs.
        String phone = "1577" + String.format("%07d", System.nanoTime() % 10000000L);
        me = BackendServer.shared().users.add(phone, "pw1234", "标签客");
        AtomicReference<Object> done = new AtomicReference<>();
        // Either the result or an error ends the wait.
        AuthModel.get().login(phone, "pw1234").subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
    }

    @Test
    public void chosenHobbyLabelIsSaved() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyLabelsActivity.start(host, 100, 1);
        MyLabelsActivity activity = Robolectric.buildActivity(MyLabelsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.getBinding().recyclerView;
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        // Measuring and laying out the list makes it create its rows, and row 1 is the second
        // label group.
        list.layout(0, 0, 480, 1600);
        LabelsView music = ((ViewGroup) list.getChildAt(1)).findViewById(R.id.labels_view);
        TextView sing = (TextView) music.getChildAt(0);
        assertEquals("唱歌", sing.getText().toString());
        sing.performClick();
        activity.findViewById(R.id.btn_save).performClick();
        waitFor(activity::isFinishing);
        JsonArray chosen = me.getAsJsonArray("hobbyLabelList");
        assertEquals(1, chosen.size());
        assertEquals("唱歌", chosen.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void myGiftsShowTheGiftWall() throws Exception {
        // Gson reads this lenient JSON with unquoted keys and single quotes, and reciveCount 5 is
        // what gift_num shows as ×5.
        me.add("giftWall", new Gson().fromJson("[{giftId:7,giftName:'星星',reciveCount:5,lightUp:true}]", JsonArray.class));
        PersonalGiftActivity activity = Robolectric.buildActivity(PersonalGiftActivity.class).setup().get();
        RecyclerView wall = activity.findViewById(R.id.recycler_view);
        waitFor(() -> wall.getAdapter().getItemCount() == 1);
        wall.measure(0, 0);
        wall.layout(0, 0, 480, 800);
        assertEquals("星星", ((TextView) wall.getChildAt(0).findViewById(R.id.gift_name)).getText().toString());
        assertEquals("×5", ((TextView) wall.getChildAt(0).findViewById(R.id.gift_num)).getText().toString());
    }
}
