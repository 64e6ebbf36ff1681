/*
 * These camera settings cannot be changed once built. Set any of width, height and display
 * rotation on the Builder, then call build, which copies them. Any value left unset stays 0, and a
 * width or height of 0 makes getPreviewRate return -1.
 */
package com.alibaba.security.biometrics.build;

/**
 * The camera settings of the liveness page: the wanted preview size and the display rotation.
 */
public class ServiceConfig {
    private final int previewWidth;
    private final int previewHeight;
    private final int displayRotation;

    /**
     * The builder's values are copied here, so changing the builder later does not affect a config
     * that is already built.
     */
    private ServiceConfig(Builder b) {
        previewWidth = b.previewWidth;
        previewHeight = b.previewHeight;
        displayRotation = b.displayRotation;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /** Width over height of the wanted preview, -1 when no size is set. */
    public float getPreviewRate() {
        // For example, 640 and 480 give 1.3333. The float cast avoids the integer result 1. A
        // width of 0 with a height of 480 gives -1.
        return previewWidth > 0 && previewHeight > 0 ? previewWidth / (float) previewHeight : -1f;
    }

    public int getDisplayRotation() {
        return displayRotation;
    }

    /**
     * Each setter returns the builder, so calls can be chained, and build can be called more than
     * once to get separate configs.
     */
    public static class Builder {
        private int previewWidth;
        private int previewHeight;
        private int displayRotation;

        public Builder setPreviewWidth(int width) {
            previewWidth = width;
            return this;
        }

        public Builder setPreviewHeight(int height) {
            previewHeight = height;
            return this;
        }

        public Builder setDisplayRotation(int rotation) {
            displayRotation = rotation;
            return this;
        }

        public ServiceConfig build() {
            return new ServiceConfig(this);
        }
    }
}
