/*
 * Enum singleton holding process-wide settings: the application context that ToastUtils and
 * CacheClient read, null until setAppContext is called, and a flag that is false until setCheck
 * changes it.
 */
package com.dratavan.xchat_android_library.utils.config;

import android.content.Context;

public enum BasicConfig {
    INSTANCE;

    private Context appContext;
    private boolean check;

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        this.appContext = context;
    }

    /** Review ("check") build switch; off in this build. */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
