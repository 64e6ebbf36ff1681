/*
 * Per-frame value built by the face detector. It holds the image bytes, their size, and the flags
 * value as the angle, plus the native detector's face count, face box, quality score and that
 * frame's motion info.
 */
package com.alibaba.security.biometrics.service.model.detector;

import android.graphics.Rect;

import com.alibaba.security.biometrics.service.build.DetectInfo;

/**
 * One camera frame (NV21) and what the detector found in it.
 */
public class ABFaceFrame {
    private final byte[] imageData;
    private final int imageWidth;
    private final int imageHeight;
    private final int imageAngle;
    private final int faces;
    private final Rect faceSize;
    private final float faceQuality;
    private final DetectInfo detectInfo;

    public ABFaceFrame(byte[] imageData, int imageWidth, int imageHeight, int imageAngle,
                       int faces, Rect faceSize, float faceQuality, DetectInfo detectInfo) {
        // The array reference is stored, not copied, so the frame and getImageData share the
        // caller's buffer, and later writes to it show through.
        this.imageData = imageData;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageAngle = imageAngle;
        this.faces = faces;
        this.faceSize = faceSize;
        this.faceQuality = faceQuality;
        this.detectInfo = detectInfo;
    }

    /**
     * The count is the native result cast to int, so any value of 0 or below means no face.
     */
    public boolean hasFace() {
        return faces > 0;
    }

    public int facesDetected() {
        return faces;
    }

    /**
     * Despite its name, this returns the face's bounding box as built from the detector's four
     * coordinates, not just its size.
     */
    public Rect getFaceSize() {
        return faceSize;
    }

    public float getFaceQuality() {
        return faceQuality;
    }

    public DetectInfo getDetectInfo() {
        return detectInfo;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageAngle() {
        return imageAngle;
    }
}
