package com.alibaba.security.biometrics.service.build;

import android.os.Handler;

/**
 * Hands camera frames, one task each, to the frame sink on the work handler.
 */
public class FrameProcessor {

    public interface FrameSink {
        void feed(byte[] data, int offset, int length, int flags);
    }

    public final FrameSink frameSink;
    private final Handler workHandler;
    int width;
    int height;

    public FrameProcessor(FrameSink frameSink, Handler workHandler) {
        this.frameSink = frameSink;
        this.workHandler = workHandler;
    }

    /** Queues one NV21 frame; the flags carry its rotation. */
    public void process(byte[] data, int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        workHandler.post(new FrameFeedTask(this, data, 0, data.length, rotation));
    }
}
