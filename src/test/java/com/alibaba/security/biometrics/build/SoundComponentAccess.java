package com.alibaba.security.biometrics.build;

/** Lets the page test see whether the prompts are muted. */
public class SoundComponentAccess {
    public static boolean isMuted() {
        return PageComponentHolder.getComponent(SoundComponent.class).mute;
    }
}
