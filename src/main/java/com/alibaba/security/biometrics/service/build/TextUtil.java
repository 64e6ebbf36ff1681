/*
 * Returns a new StringBuilder that already holds the given start text.
 */
package com.alibaba.security.biometrics.service.build;

/**
 * Builds log texts.
 */
public class TextUtil {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
