/*
 * Opens the photo viewer on two small generated PNG files, swipes to the second, and saves it. The
 * assertions cover the "n/total" page indicator, the saved toast, and a single file in the public
 * DCIM folder.
 */
package com.mellador.siyu.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fangpao.youni.R;
import com.mellador.siyu.circle.CircleTests;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PreviewPhotoActivityTest {

    @BeforeClass
    public static void backend() {
        CircleTests.server();
    }

    private static String png(String name) throws Exception {
        // The file lives in the app's cache directory, and its absolute path is passed to the
        // viewer as if it were an image URL.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 ARGB bitmap encoded as PNG is enough for the viewer to load and save.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void swipeToTheSecondPhotoAndSaveIt() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(png("p1.png"));
        photos.add(png("p2.png"));
        Intent intent = new Intent().putStringArrayListExtra("imgUrlList", photos)
                .putExtra("currentPosition", 0).putExtra("showDownload", true);
        PreviewPhotoActivity activity = Robolectric.buildActivity(PreviewPhotoActivity.class, intent).setup().get();
        TextView indicator = activity.findViewById(R.id.tv_page_indicator);
        // The indicator is 1-based, showing current over total.
        assertEquals("1/2", indicator.getText().toString());

        ((ViewPager) activity.findViewById(R.id.vp_preview_photo)).setCurrentItem(1);
        // Setting the pager item directly updates the indicator straight away, with no idling.
        assertEquals("2/2", indicator.getText().toString());

        activity.findViewById(R.id.iv_save).performClick();
        CircleTests.waitFor(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // Exactly one file is expected in DCIM: the photo that was on screen.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        assertTrue(saved != null && saved.length == 1);
    }
}
