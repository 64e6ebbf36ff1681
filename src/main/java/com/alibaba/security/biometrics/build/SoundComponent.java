/*
 * This component holds a ToneGenerator that is created on the first unmuted playAction and
 * released by stop. Muting stops and releases it at once. Every action plays the same 200 ms beep
 * at volume 80 on the media stream.
 */
package com.alibaba.security.biometrics.build;

import android.media.AudioManager;
import android.media.ToneGenerator;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

/**
 * Sounds the prompt for each action (a short tone), unless muted.
 */
public class SoundComponent extends BaseComponent {
    boolean mute;
    private ToneGenerator tone;

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mute) {
            stop();
        }
    }

    public void playAction(ABDetectType type) {
        if (mute) {
            return;
        }
        // The generator is created on first use and again after stop has set it to null, so
        // calling playAction after stop still works.
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
    }

    public void stop() {
        if (tone != null) {
            tone.stopTone();
            tone.release();
            tone = null;
        }
    }
}
