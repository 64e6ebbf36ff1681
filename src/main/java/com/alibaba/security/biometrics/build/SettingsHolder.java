package com.alibaba.security.biometrics.build;

/**
 * The page's behaviour settings.
 */
public class SettingsHolder {
    private static final SettingsHolder INSTANCE = new SettingsHolder();
    private final Settings settings = new Settings();

    public static class Settings {
        private boolean needWaitingForFinish;

        /** Whether a passed check stays on a waiting view instead of closing the page. */
        public boolean isNeedWaitingForFinish() {
            return needWaitingForFinish;
        }
    }

    public static SettingsHolder getInstance() {
        return INSTANCE;
    }

    public Settings getSettings() {
        return settings;
    }
}
