/*
 * Splits one bitmap into square drawables by stepping along its longer edge in steps of the
 * shorter edge; split does the cutting and splitFirst only takes the first frame of that result.
 */
package com.dratavan.xchat_android_core.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.util.ArrayList;
import java.util.List;

/** Cuts a frame sheet (square frames in a row or a column) into its frames. */
public class ImageSplitter {

    public static List<Drawable> split(Bitmap sheet) {
        List<Drawable> frames = new ArrayList<>();
        int w = sheet.getWidth(), h = sheet.getHeight();
        int side = Math.min(w, h);
        // A zero-size sheet returns an empty list here, before the loop would divide by a zero
        // side.
        if (side <= 0) return frames;
        // Frame count is the longer edge divided by the side with integer division: 300x100 yields
        // 3 frames, and 350x100 also yields 3 with the last 50 pixels dropped.
        for (int i = 0; i < Math.max(w, h) / side; i++) {
            // Width at least height means the frames lie in a row; a square sheet yields exactly
            // one frame.
            Bitmap frame = w >= h ? Bitmap.createBitmap(sheet, i * side, 0, side, side)
                    : Bitmap.createBitmap(sheet, 0, i * side, side, side);
            frames.add(new BitmapDrawable(BasicConfig.INSTANCE.getAppContext().getResources(), frame));
        }
        return frames;
    }

    public static Drawable splitFirst(Bitmap sheet) {
        List<Drawable> frames = split(sheet);
        // Null only when the sheet has zero width or height, since any other sheet yields at least
        // one frame.
        return frames.isEmpty() ? null : frames.get(0);
    }
}
