// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.FriendService): the current account's
// friends and black list.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;

import java.util.List;

/**
 * The SDK's FriendService is an interface; this stub class reads NimServer's lists anew at each
 * call.
 */
public class FriendService {

    public List<String> getFriendAccounts() {
        return NimServer.get().friends();
    }

    public boolean isMyFriend(String account) {
        return NimServer.get().friends().contains(account);
    }

    public List<String> getBlackList() {
        return NimServer.get().blackList();
    }

    public boolean isInBlackList(String account) {
        return NimServer.get().blackList().contains(account);
    }

    public InvocationFuture<Void> addToBlackList(String account) {
        return new InvocationFuture<>(NimServer.get().setBlack(account, true), null);
    }

    public InvocationFuture<Void> removeFromBlackList(String account) {
        return new InvocationFuture<>(NimServer.get().setBlack(account, false), null);
    }
}
