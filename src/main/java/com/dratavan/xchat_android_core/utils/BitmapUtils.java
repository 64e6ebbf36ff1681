package com.dratavan.xchat_android_core.utils;

import android.graphics.BitmapFactory;

public class BitmapUtils {

    /** The picture's size as the URL suffix the feed reads ("?imgWidth=W&imgHeight=H"), null if unreadable. */
    public static String decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        return "?imgWidth=" + options.outWidth + "&imgHeight=" + options.outHeight;
    }
}
