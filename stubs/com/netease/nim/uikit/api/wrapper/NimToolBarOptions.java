// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.api.wrapper): a chat screen's tool-bar settings.
package com.netease.nim.uikit.api.wrapper;

public class NimToolBarOptions {
    public int titleId = 0;
    public String titleString;
    public boolean isNeedNavigate = true;
}
