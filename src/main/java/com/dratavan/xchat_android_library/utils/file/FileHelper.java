package com.dratavan.xchat_android_library.utils.file;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelper {

    /** A file of that name in the app's picture folder (made when missing). */
    public static File getFile(Context context, String name) {
        File dir = context.getExternalFilesDir("pictures");
        if (dir == null) dir = new File(context.getFilesDir(), "pictures");
        dir.mkdirs();
        return new File(dir, name);
    }

    /** Writes the bitmap as a JPEG to the path. */
    public static void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
