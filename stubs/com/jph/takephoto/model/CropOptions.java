// Stand-in for TakePhoto's CropOptions (com.jph.takephoto, not served): whether a picked picture goes
// through TakePhoto's own crop step.
package com.jph.takephoto.model;

public class CropOptions {
    private boolean withOwnCrop;

    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
