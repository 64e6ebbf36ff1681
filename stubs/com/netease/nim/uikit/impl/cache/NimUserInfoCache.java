// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.impl.cache.NimUserInfoCache): user infos known
// here, and fetching one from the IM server.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    private final Map<String, NimUserInfo> cache = new HashMap<>();

    public synchronized NimUserInfo getUserInfo(String account) {
        return cache.get(account);
    }

    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(account).setCallback(new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo result) {
                synchronized (NimUserInfoCache.this) {
                    cache.put(account, result);
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    /** The name to show for an account: the cached or server-held name, else the account itself. */
    public String getUserDisplayName(String account) {
        NimUserInfo info = getUserInfo(account);
        if (info == null) {
            info = NIMClient.getService(UserService.class).getUserInfo(account);
        }
        return info == null || info.getName() == null || info.getName().isEmpty() ? account : info.getName();
    }
}
