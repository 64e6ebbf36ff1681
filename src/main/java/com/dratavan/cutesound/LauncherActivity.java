package com.dratavan.cutesound;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.xchat_android_core.PreferencesUtils;

/** The launcher: the guide on the first run, the main screen after it. */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferencesUtils.getFristUser()) {
            startActivity(new Intent(this, UserGuideActivity.class));
        } else {
            MainActivity.start(this);
        }
        finish();
    }
}
