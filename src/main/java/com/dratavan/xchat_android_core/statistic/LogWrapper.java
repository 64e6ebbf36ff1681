/*
 * Wraps a log text; toString returns it unchanged, which is what LogModel.sendAliyunLog writes to
 * the local file.
 */
package com.dratavan.xchat_android_core.statistic;

/** One log entry to send. */
public class LogWrapper {

    private final String content;

    public LogWrapper(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
