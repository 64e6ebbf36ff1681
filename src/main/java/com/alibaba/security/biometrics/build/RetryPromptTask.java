/*
 * This Runnable puts a fixed retry message in the view's message line. It does nothing if the
 * presenter has no view attached.
 */
package com.alibaba.security.biometrics.build;

/**
 * Tells the user to do the actions again.
 */
public class RetryPromptTask implements Runnable {
    private final FaceDetectPresenter presenter;

    public RetryPromptTask(FaceDetectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.view != null) {
            presenter.view.showMessage("请按提示重新做动作");
        }
    }
}
