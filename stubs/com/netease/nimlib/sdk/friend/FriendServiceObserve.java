// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.FriendServiceObserve): observers of friend
// and black-list changes of the current account.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

public class FriendServiceObserve {

    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        NimServer.register(NimServer.get().friendObservers, observer, register);
    }

    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        NimServer.register(NimServer.get().blackObservers, observer, register);
    }
}
