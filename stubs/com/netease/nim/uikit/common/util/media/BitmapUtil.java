// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.common.util.media.BitmapUtil): a video's thumbnail
// and saving a bitmap as a PNG file of the temp directory.
package com.netease.nim.uikit.common.util.media;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {

    public static Bitmap createVideoThumbnail(String filePath, int kind) {
        return ThumbnailUtils.createVideoThumbnail(filePath, kind);
    }

    /** Returns the file's path, or null when the bitmap is null or cannot be written. */
    public static String bitmap2File(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return null;
        }
        return file.getPath();
    }
}
