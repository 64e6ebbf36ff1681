// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.business.ait): the input box that AitManager
// inserts "@name " blocks into and deletes them from.
package com.netease.nim.uikit.business.ait;

public interface AitTextChangeListener {
    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
