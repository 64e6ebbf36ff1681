package com.alibaba.security.biometrics.build;

/**
 * Keeps the page's result code (-1: none yet).
 */
public class ResultComponent extends BaseComponent {
    private int resultCode = -1;

    public int getResultCode() {
        return resultCode;
    }

    void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
