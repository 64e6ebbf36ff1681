/*
 * Carries one frame slice (buffer, offset, length and flags) to a FrameProcessor as a Runnable.
 * When run, it passes the slice to the processor's frameSink, and any throwable is logged rather
 * than propagated.
 */
package com.alibaba.security.biometrics.service.build;

import com.alibaba.security.common.log.Logging;

/**
 * <pre>
 * 将一帧数据交给处理器的任务
 * </pre>
 */
public class FrameFeedTask implements Runnable {

    public final FrameProcessor processor;

    public final byte[] data;

    public final int offset;

    public final int length;

    public final int flags;

    public FrameFeedTask(FrameProcessor processor, byte[] data, int offset,
            int length, int flags) {
        this.processor = processor;
        this.data = data;
        this.offset = offset;
        this.length = length;
        this.flags = flags;
    }

    @Override
    public void run() {
        try {
            this.processor.frameSink.feed(data, offset, length, flags);
        } catch (Throwable e) {
            Logging.error("AdjustEndState", e);
        }
    }

}
