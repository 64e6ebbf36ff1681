/*
 * This Runnable shows the error view for a code fixed when the task is built. It does nothing if
 * the presenter's view was detached before it ran.
 */
package com.alibaba.security.biometrics.build;

/**
 * Shows the error view of a code.
 */
public class ErrorDisplayTask implements Runnable {
    private final FaceDetectPresenter presenter;
    private final int code;

    public ErrorDisplayTask(FaceDetectPresenter presenter, int code) {
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public void run() {
        if (presenter.view != null) {
            presenter.view.showErrorView(code);
        }
    }
}
