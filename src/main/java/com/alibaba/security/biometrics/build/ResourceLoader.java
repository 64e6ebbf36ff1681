package com.alibaba.security.biometrics.build;

import android.content.Context;

/**
 * Reads the page's integer settings from the app's resources by name.
 */
public class ResourceLoader {
    public static final String KEY_PREVIEW_WIDTH = "face_preview_width";
    public static final String KEY_PREVIEW_HEIGHT = "face_preview_height";

    public static int getInt(Context context, String key, int defValue) {
        int id = context.getResources().getIdentifier(key, "integer", context.getPackageName());
        return id == 0 ? defValue : context.getResources().getInteger(id);
    }
}
