package com.dratavan.cutesound.ui.webview;

import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;

/** Posted on RxBus when a web page sets its navigation bar: the page's share data. */
public class ShareH5Event {
    private WebJsBeanInfo webJsBeanInfo;

    public ShareH5Event setWebJsBeanInfo(WebJsBeanInfo webJsBeanInfo) {
        this.webJsBeanInfo = webJsBeanInfo;
        return this;
    }
}
