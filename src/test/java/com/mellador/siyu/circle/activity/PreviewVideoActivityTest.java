/*
 * Covers the two ways the video preview is opened. Started from a post with a request code, it
 * offers delete and answers with a result. Started from the feed with preview_only, it hides
 * delete.
 */
package com.mellador.siyu.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fangpao.youni.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewVideoActivityTest {

    @Test
    public void deleteFromThePostAnswersTheDeleteResult() {
        Activity publish = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewVideoActivity.startForResult(publish, 100, "/sdcard/DCIM/trip.mp4");
        Intent started = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals("/sdcard/DCIM/trip.mp4", started.getStringExtra("video_url_extra_key"));

        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class, started).setup().get();
        preview.findViewById(R.id.tv_preview_delete).performClick();
        assertTrue(preview.isFinishing());
        // The delete tap should finish the screen with the result code the test compares against
        // the literal 32.
        assertEquals(32, shadowOf(preview).getResultCode());
    }

    @Test
    public void previewFromTheFeedOffersNoDelete() {
        Intent intent = new Intent().putExtra("video_url_extra_key", "http://127.0.0.1/v.mp4").putExtra("preview_only", true);
        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class, intent).setup().get();
        // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it.
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.tv_preview_delete).getVisibility());
    }
}
