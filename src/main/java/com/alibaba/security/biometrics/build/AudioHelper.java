package com.alibaba.security.biometrics.build;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Sound housekeeping of the page.
 */
public class AudioHelper {
    /** Silences the prompts before the page closes. */
    public static void beforeFinish(Activity activity) {
        PageComponentHolder.getComponent(SoundComponent.class).stop();
    }

    /** Opens the system sound settings. */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
