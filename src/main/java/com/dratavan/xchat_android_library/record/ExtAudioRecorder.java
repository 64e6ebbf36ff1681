/*
 * The backend is fixed at construction: in compressed mode prepare builds a MediaRecorder that
 * start and stop drive directly; in uncompressed mode prepare opens an AudioRecord and the file,
 * start spawns a thread that appends PCM chunks, and stop ends that loop, waits for the thread and
 * rewrites the header. A failed prepare releases the recorders so start records nothing.
 */
package com.dratavan.xchat_android_library.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a file: uncompressed as a 16-bit mono 16 kHz WAV (AudioRecord, the
 * header's sizes written on stop), otherwise as AMR through MediaRecorder. Call setOutputFile,
 * prepare, start, then stop and release.
 */
public class ExtAudioRecorder {
    private static final String TAG = "ExtAudioRecorder";
    /**
     * Mono 16-bit at this rate is 32000 bytes a second, so SAMPLE_RATE / 5 bytes is 3200 bytes, or
     * 100 ms of audio.
     */
    private static final int SAMPLE_RATE = 16000;

    private final boolean uncompressed;
    private String filePath;
    private AudioRecord audioRecord;
    private MediaRecorder mediaRecorder;
    private RandomAccessFile wavFile;
    private Thread readThread;
    /**
     * Written by stop on the caller's thread and read by the reading thread's loop, hence
     * volatile.
     */
    private volatile boolean recording;
    /**
     * PCM bytes written after the 44-byte header, added to by the reading thread and read by stop
     * after the join.
     */
    private int payloadSize;

    public ExtAudioRecorder(AudioRetriverProperty property) {
        this.uncompressed = property.isUncompressed();
    }

    public void setOutputFile(String path) {
        this.filePath = path;
    }

    public void prepare() {
        try {
            if (uncompressed) {
                // getMinBufferSize may be smaller than a 3200-byte chunk or a negative error code;
                // max keeps the buffer at least one chunk.
                int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                // The AudioRecord constructor does not throw when the microphone is unavailable,
                // so the state is checked here.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new IllegalStateException("the microphone could not be opened");
                }
                wavFile = new RandomAccessFile(filePath, "rw");
                // Truncates an existing file so older bytes cannot trail the new recording.
                wavFile.setLength(0);
                // A header with zero sizes reserves the first 44 bytes so the PCM data starts
                // after it.
                writeHeader(0);
                payloadSize = 0;
            } else {
                // MediaRecorder must be given source, output format, encoder and output file in
                // this order before prepare.
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder.setOutputFile(filePath);
                mediaRecorder.prepare();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "prepare: " + e.getMessage());
            // Nothing half-made is left for start to use: it then records nothing.
            release();
        }
    }

    public void start() {
        if (mediaRecorder != null) {
            mediaRecorder.start();
            return;
        }
        // Both are null after a failed prepare, so start returns without recording.
        if (audioRecord == null || wavFile == null) {
            return;
        }
        recording = true;
        audioRecord.startRecording();
        readThread = new Thread(() -> {
            byte[] buffer = new byte[SAMPLE_RATE / 5];
            while (recording) {
                // A read of 0 just loops again; a negative result is an error code and ends the
                // thread.
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    try {
                        wavFile.write(buffer, 0, read);
                        payloadSize += read;
                    } catch (IOException e) {
                        Log.e(TAG, "write: " + e.getMessage());
                        // On a write failure the thread stops, and stop still writes a header
                        // covering the bytes written so far.
                        return;
                    }
                } else if (read < 0) {
                    return;
                }
            }
        }, TAG);
        readThread.start();
    }

    public void stop() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop: " + e.getMessage());
            }
            return;
        }
        // The flag is cleared first so the loop ends after its current read; stopping the
        // AudioRecord then ends any blocked read.
        recording = false;
        if (audioRecord != null) {
            audioRecord.stop();
        }
        try {
            if (readThread != null) {
                // Waits up to one second so the last chunk is counted in payloadSize before the
                // header is written.
                readThread.join(1000);
            }
            if (wavFile != null) {
                // Five seconds of audio is 160000 data bytes, giving a RIFF size of 160036.
                writeHeader(payloadSize);
                wavFile.close();
                // Cleared so a second stop does not rewrite or close the file again.
                wavFile = null;
            }
        } catch (IOException | InterruptedException e) {
            Log.e(TAG, "stop: " + e.getMessage());
        }
    }

    public void release() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * RandomAccessFile writes big-endian, so every numeric WAV field, which is little-endian, goes
     * through reverseBytes.
     */
    private void writeHeader(int dataSize) throws IOException {
        int byteRate = SAMPLE_RATE * 2;
        wavFile.seek(0);
        wavFile.writeBytes("RIFF");
        // RIFF size is the file length minus 8: the 36 header bytes after this field plus the
        // data.
        wavFile.writeInt(Integer.reverseBytes(36 + dataSize));
        wavFile.writeBytes("WAVEfmt ");
        wavFile.writeInt(Integer.reverseBytes(16));
        // Audio format 1 (PCM), followed by a channel count of 1.
        wavFile.writeShort(Short.reverseBytes((short) 1));
        wavFile.writeShort(Short.reverseBytes((short) 1));
        wavFile.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        wavFile.writeInt(Integer.reverseBytes(byteRate));
        // Block align is 2 bytes (one channel of 16-bit samples), then 16 bits per sample.
        wavFile.writeShort(Short.reverseBytes((short) 2));
        wavFile.writeShort(Short.reverseBytes((short) 16));
        wavFile.writeBytes("data");
        wavFile.writeInt(Integer.reverseBytes(dataSize));
        // Returns to the end so later writes append after the data rather than overwrite the
        // header.
        wavFile.seek(wavFile.length());
    }
}
