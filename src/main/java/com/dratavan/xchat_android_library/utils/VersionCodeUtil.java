/*
 * Reads the installed package's version code from the package manager, giving 0 when the package
 * can't be found.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionCodeUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
