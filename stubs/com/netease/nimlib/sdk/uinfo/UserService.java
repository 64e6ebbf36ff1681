// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo.UserService): the user infos the IM server holds.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserService {

    public NimUserInfo getUserInfo(String account) {
        return NimServer.get().getUser(account);
    }

    public InvocationFuture<NimUserInfo> fetchUserInfo(String account) {
        NimUserInfo info = NimServer.get().getUser(account);
        return new InvocationFuture<>(info == null ? 404 : 200, info);
    }
}
