/*
 * This Runnable plays the prompt sound for the presenter's current action again. On each run it
 * checks that detection is on and that an action is set. SoundComponent itself does nothing when
 * muted.
 */
package com.alibaba.security.biometrics.build;

/**
 * Sounds the current action's prompt again while detecting.
 */
public class AutoAudioTask implements Runnable {
    private final FaceDetectPresenter presenter;

    public AutoAudioTask(FaceDetectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (FaceDetectPresenter.isDetecting(presenter) && FaceDetectPresenter.currentTypeOf(presenter) != null) {
            PageComponentHolder.getComponent(SoundComponent.class).playAction(FaceDetectPresenter.currentTypeOf(presenter));
        }
    }
}
