/*
 * Chooses a preview or picture size from a camera's supported sizes. Both public methods share one
 * pass over the list, which tracks two sizes: the largest-area size as a fallback, and the
 * best-ratio size among those meeting the minimums. The picture variant passes a minimum height of
 * zero, so only its width is limited. The shared INSTANCE holds no state.
 */
package com.alibaba.security.biometrics.service.util;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks camera sizes: among those at least the minimum width, the one whose width-to-height ratio
 * is closest to the rate (the smallest of equals); without any, the largest size.
 */
public class CamParaUtil {
    private static final CamParaUtil INSTANCE = new CamParaUtil();

    public static CamParaUtil getInstance() {
        return INSTANCE;
    }

    public Camera.Size getPropPreviewSize(List<Camera.Size> sizes, float rate, int minWidth, int minHeight) {
        return pick(sizes, rate, minWidth, minHeight);
    }

    public Camera.Size getPropPictureSize(List<Camera.Size> sizes, float rate, int minWidth) {
        return pick(sizes, rate, minWidth, 0);
    }

    /**
     * Walks the list once. Every size can become the fallback, and only sizes meeting both
     * minimums can become best. An empty list gives null.
     */
    private Camera.Size pick(List<Camera.Size> sizes, float rate, int minWidth, int minHeight) {
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size s : sizes) {
            // Checked before the minimum filter, so the fallback covers sizes too small to
            // qualify.
            if (largest == null || s.width * s.height > largest.width * largest.height) {
                largest = s;
            }
            if (s.width < minWidth || s.height < minHeight) {
                continue;
            }
            if (best == null) {
                best = s;
                continue;
            }
            // Example: with rate 1.778, both 1920x1080 and 1280x720 give a ratio of about 1.7778.
            // They tie, so the smaller width, 1280x720, wins.
            float d = Math.abs(s.width / (float) s.height - rate);
            float bestD = Math.abs(best.width / (float) best.height - rate);
            if (d < bestD || (d == bestD && s.width < best.width)) {
                best = s;
            }
        }
        // The largest size is used only when no size meets both minimums.
        return best != null ? best : largest;
    }
}
