// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.api.model.main): the app's text for an account's online state.
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    String getDetailDisplay(String account);
}
