package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.widget.TitleBarWidget;

/**
 * Refers a dialog's callback to the title bar that opened it.
 */
public class TitleBarHolder {
    public final TitleBarWidget titleBar;

    public TitleBarHolder(TitleBarWidget titleBar) {
        this.titleBar = titleBar;
    }
}
