// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.api.model.user): told when user infos changed.
package com.netease.nim.uikit.api.model.user;

import java.util.List;

public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
