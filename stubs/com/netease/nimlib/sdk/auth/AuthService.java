// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.auth.AuthService): logs an account in with its
// token (checked against the tokens the server side registered), logs out, and tells the kicking client type.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;

public class AuthService {

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        int code = NimServer.get().login(info.getAccount(), info.getToken(), 1); // 1: this Android client
        return new InvocationFuture<>(code, info);
    }

    public void logout() {
        NimServer.get().logout();
    }

    public int getKickedClientType() {
        return NimServer.get().getKickedClientType();
    }
}
