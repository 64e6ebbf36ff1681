/*
 * start caches the AudioManager from the application context. getVolume reads through that cached
 * manager and returns 0 before start. raiseVolume depends on the flag set by setRaiseVolume and
 * looks up its own AudioManager, so it does not need start to have run.
 */
package com.alibaba.security.biometrics.component;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.alibaba.security.biometrics.build.BaseComponent;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

/**
 * Reads and raises the media volume for the prompts.
 */
public class AudioSettingComponent extends BaseComponent {
    private AudioManager audioManager;
    private boolean raiseVolume;

    @Override
    public boolean start(Activity activity, ALBiometricsParams params) {
        audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        return false;
    }

    public int getVolume(int stream) {
        // This returns 0 both before start and for a stream that is really at 0, so callers cannot
        // tell the two apart.
        return audioManager == null ? 0 : audioManager.getStreamVolume(stream);
    }

    public void setRaiseVolume(boolean raise) {
        raiseVolume = raise;
    }

    /** Raises the media volume by steps, when raising was asked for. */
    public void raiseVolume(Context context, int steps) {
        // Raising is off until setRaiseVolume(true) is called, so a new component never changes
        // the volume.
        if (!raiseVolume) {
            return;
        }
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The result is capped at the stream maximum. For example, with a maximum of 15, a current
        // volume of 13 and steps of 5, the volume is set to 15. Flag 0 changes the volume without
        // showing the system volume UI.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(max, am.getStreamVolume(AudioManager.STREAM_MUSIC) + steps), 0);
    }
}
