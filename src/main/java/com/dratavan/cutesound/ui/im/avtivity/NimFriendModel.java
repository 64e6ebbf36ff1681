/*
 * One shared wrapper over the NIM FriendService and UserService for the current account's black
 * list. Account ids are read synchronously, and user infos are gathered in a Single delivered on
 * the main thread. Add and remove turn the SDK callback into a Single that emits the account or an
 * error.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The current account's IM black list: accounts, their user infos, adding and removing.
 */
public class NimFriendModel {
    private static final NimFriendModel INSTANCE = new NimFriendModel();

    public static NimFriendModel get() {
        return INSTANCE;
    }

    public List<String> getMyBlackListAccount() {
        return NIMClient.getService(FriendService.class).getBlackList();
    }

    public Single<List<NimUserInfo>> getMyBlackListUsers() {
        // With no subscribeOn, the callable runs on the subscribing thread; only the delivery
        // moves to the main thread.
        return Single.fromCallable(() -> {
            List<NimUserInfo> users = new ArrayList<>();
            for (String account : getMyBlackListAccount()) {
                NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
                // An account without cached info still gets an entry built from the account id
                // alone, so the result holds one entry per black-listed account.
                users.add(info != null ? info : new NimUserInfo(account, account, null));
            }
            return users;
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<String> addToBlackList(String account) {
        // The SDK request is sent only when the Single is subscribed, and again for each new
        // subscription.
        return Single.create(emitter -> NIMClient.getService(FriendService.class).addToBlackList(account)
                .setCallback(callback(account, emitter)));
    }

    public Single<String> removeFromBlackList(String account) {
        return Single.create(emitter -> NIMClient.getService(FriendService.class).removeFromBlackList(account)
                .setCallback(callback(account, emitter)));
    }

    private static RequestCallback<Void> callback(String account, io.reactivex.SingleEmitter<String> emitter) {
        return new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                emitter.onSuccess(account);
            }

            @Override
            public void onFailed(int code) {
                // A failure code becomes an error whose message is a fixed prefix plus the code;
                // for example, code 408 yields a message ending in " 408".
                emitter.onError(new Throwable("操作失败 " + code));
            }

            @Override
            public void onException(Throwable exception) {
                emitter.onError(exception);
            }
        };
    }
}
