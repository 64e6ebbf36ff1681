package com.alibaba.security.biometrics.build;

/**
 * A presenter of a view; M is what it drives.
 */
public class BasePresenter<M, V> {
    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
