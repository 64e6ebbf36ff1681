/*
 * Process-wide holder of one NIM audio player and one recorder. getAudioPlayer and
 * getAudioRecorder must run before the play and record calls, which do nothing while their object
 * is null. release stops playback and drops both objects, and the next getter call builds new
 * ones.
 */
package com.dratavan.xchat_android_core.audio;

import android.content.Context;
import android.media.AudioManager;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

/**
 * One audio player and one recorder (AMR, at most 60 s) shared by the voice screens.
 */
public class AudioPlayAndRecordManager {
    private static final int MAX_RECORD_SECONDS = 60;
    private static volatile AudioPlayAndRecordManager instance;

    private AudioPlayer audioPlayer;
    private AudioRecorder audioRecorder;

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null also sees it
     * fully built.
     */
    public static AudioPlayAndRecordManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayAndRecordManager.class) {
                if (instance == null) {
                    instance = new AudioPlayAndRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * One player, built on the application context, is reused; each call swaps its data source and
     * listener, so the previous listener stops getting events.
     */
    public AudioPlayer getAudioPlayer(String dataSource, OnPlayListener listener) {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(BasicConfig.INSTANCE.getAppContext());
        }
        audioPlayer.setDataSource(dataSource);
        audioPlayer.setOnPlayListener(listener);
        return audioPlayer;
    }

    public AudioRecorder getAudioRecorder(Context context, IAudioRecordCallback callback) {
        // Every call destroys the old recorder and makes a new one, so only the latest callback
        // hears recording events.
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
        }
        audioRecorder = new AudioRecorder(context, RecordType.AMR, MAX_RECORD_SECONDS, callback);
        return audioRecorder;
    }

    public void startRecord() {
        if (audioRecorder != null) {
            audioRecorder.startRecord();
        }
    }

    /**
     * cancel drops the recording; otherwise the recorder reports it as a success.
     */
    public void stopRecord(boolean cancel) {
        if (audioRecorder != null) {
            audioRecorder.completeRecord(cancel);
        }
    }

    public void play() {
        if (audioPlayer != null) {
            // Playback goes to the music stream.
            audioPlayer.start(AudioManager.STREAM_MUSIC);
        }
    }

    public void stopPlay() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public boolean isPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    public void release() {
        stopPlay();
        if (audioPlayer != null) {
            // The listener is cleared before the player is dropped, so the player no longer refers
            // to it.
            audioPlayer.setOnPlayListener(null);
            audioPlayer = null;
        }
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
            audioRecorder = null;
        }
    }
}
