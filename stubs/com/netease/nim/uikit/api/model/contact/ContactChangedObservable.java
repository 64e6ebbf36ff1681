// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.api.model.contact): passes the SDK's friend and
// black-list notifications on to the registered ContactChangedObservers.
package com.netease.nim.uikit.api.model.contact;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactChangedObservable {
    private final List<ContactChangedObserver> observers = new CopyOnWriteArrayList<>();

    public ContactChangedObservable() {
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify((Observer<FriendChangedNotify>) notify -> {
            for (ContactChangedObserver o : observers) {
                if (!notify.getAddedOrUpdatedFriends().isEmpty()) {
                    o.onAddedOrUpdatedFriends(notify.getAddedOrUpdatedFriends());
                }
                if (!notify.getDeletedFriends().isEmpty()) {
                    o.onDeletedFriends(notify.getDeletedFriends());
                }
            }
        }, true);
        NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify((Observer<BlackListChangedNotify>) notify -> {
            for (ContactChangedObserver o : observers) {
                if (!notify.getAddedAccounts().isEmpty()) {
                    o.onAddUserToBlackList(notify.getAddedAccounts());
                }
                if (!notify.getRemovedAccounts().isEmpty()) {
                    o.onRemoveUserFromBlackList(notify.getRemovedAccounts());
                }
            }
        }, true);
    }

    public void registerObserver(ContactChangedObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }
}
