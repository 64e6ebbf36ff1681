// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.api.model.main): told when accounts went on- or offline.
package com.netease.nim.uikit.api.model.main;

import java.util.Set;

public interface OnlineStateChangeObserver {
    void onlineStateChange(Set<String> accounts);
}
