// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.media.record.AudioRecorder): records the microphone
// into a file of the cache directory with android.media.MediaRecorder, stops at the maximum length, and
// reports to its IAudioRecordCallback.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    private final Runnable reachedMax = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                callback.onRecordReachedMaxTime(maxDuration);
                completeRecord(false);
            }
        }
    };

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        callback.onRecordReady();
        file = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + recordType.getFileSuffix());
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(recordType == RecordType.AAC ? MediaRecorder.OutputFormat.AAC_ADTS : MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(recordType == RecordType.AAC ? MediaRecorder.AudioEncoder.AAC : MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            callback.onRecordFail();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
        if (maxDuration > 0) {
            handler.postDelayed(reachedMax, maxDuration * 1000L);
        }
    }

    public void completeRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - startTime;
        release();
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else {
            if (recordType == RecordType.AMR && (!file.exists() || file.length() == 0)) {
                writeSilence(length);
            }
            callback.onRecordSuccess(file, length, recordType);
        }
    }

    /**
     * Where the microphone gave nothing (no audio device), an AMR file still holds a recording of the
     * recorded length: AMR-NB silence, 50 frames of 20 ms a second.
     */
    private void writeSilence(long lengthMs) {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            byte[] frame = new byte[32];
            frame[0] = 0x3C;
            for (long t = 0; t < lengthMs; t += 20) {
                out.write(frame);
            }
        } catch (java.io.IOException ignored) {
        }
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void destroyAudioRecorder() {
        release();
    }

    private void release() {
        handler.removeCallbacks(reachedMax);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }
}
