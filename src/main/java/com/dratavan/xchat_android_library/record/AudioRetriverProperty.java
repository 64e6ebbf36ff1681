package com.dratavan.xchat_android_library.record;

/** How ExtAudioRecorder records: uncompressed (a 16-bit mono PCM WAV file) or compressed (AMR by MediaRecorder). */
public class AudioRetriverProperty {
    private final boolean uncompressed;

    private AudioRetriverProperty(Builder builder) {
        this.uncompressed = builder.uncompressed;
    }

    public boolean isUncompressed() {
        return uncompressed;
    }

    public static class Builder {
        private boolean uncompressed;

        public Builder setUncompressed(boolean uncompressed) {
            this.uncompressed = uncompressed;
            return this;
        }

        public AudioRetriverProperty build() {
            return new AudioRetriverProperty(this);
        }
    }
}
