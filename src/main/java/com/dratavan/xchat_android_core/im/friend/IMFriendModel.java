/*
 * Lazily created singleton that links the IM SDK's friend roster to the app server's user API. The
 * constructor builds the Api proxy and registers a friend-change observer. That observer removes
 * recent contacts of deleted friends and pushes the current account list onto the relationship
 * event stream. The paging methods slice the SDK's account list, join one page of accounts with
 * commas and fetch their UserInfo records from the server on an io thread, delivering on the main
 * thread. A separate in-memory list records accounts whose tips were closed; nothing in this class
 * saves it.
 */
package com.dratavan.xchat_android_core.im.friend;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.UserListResult;
import com.dratavan.xchat_android_core.manager.BaseMvpModel;
import com.dratavan.xchat_android_core.manager.IMMessageManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RelationShipEvent;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class IMFriendModel extends BaseMvpModel {

    /**
     * Created on the first call to get(), which checks for null before and again inside a
     * class-level lock.
     */
    private static IMFriendModel model;

    private Api api;

    /**
     * Accounts whose tip was closed, held only in memory for the life of this singleton;
     * ArrayList.add does not check contains, so the same account can appear twice.
     */
    private List<String> tipsList = new ArrayList<>();

    public static IMFriendModel get() {
        if (model == null) {
            synchronized (IMFriendModel.class) {
                if (model == null) {
                    model = new IMFriendModel();
                }
            }
        }
        return model;
    }

    private IMFriendModel() {
        api = RxNet.create(Api.class);
        //监听好友变动
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(new Observer<FriendChangedNotify>() {
            @Override
            public void onEvent(FriendChangedNotify friendChangedNotify) {
                // Each deleted account has its recent contact removed so its conversation no
                // longer shows in the recent list.
                List<String> deletedFriends = friendChangedNotify.getDeletedFriends();
                if (deletedFriends != null && deletedFriends.size() > 0) {
                    for (int i = 0; i < deletedFriends.size(); i++) {
                        IMMessageManager.get().deleteRecentContact(deletedFriends.get(i));
                    }
                }
                // Fired on every roster change, additions included, carrying the account list as
                // the SDK reports it when the event arrives.
                IMNetEaseManager.get().getRelationShipEventObservable().onNext(new RelationShipEvent().setEvent(2).setAccounts(getMyFriendsAccounts()));
            }
        }, true);
    }

    /**
     * Fetches every friend as one page: page 1 with pageSize equal to the friend count, e.g. 37
     * friends gives subList(0, 37) and a single server request. Fails at once with an error Single
     * when the SDK reports no friends.
     */
    public Single<List<UserInfo>> getAllMyFriendsUserInfos() {
        if (getMyFriendsAccounts().size() < 1) {
            return Single.error(new Throwable("没有好友."));
        }
        return getMyFriendsUserInfos(1, getMyFriendsAccounts().size());
    }

    /**
     * @param page     页码，从1开始
     * @param pageSize 页的大小 数量大于等于1
     * @return 分页好友列表
     */
    public Single<List<UserInfo>> getMyFriendsUserInfos(final int page, final int pageSize) {
        // Bad arguments throw at call time, before any Single exists, rather than reaching
        // subscribers through onError.
        if (page < 1) {
            throw new IllegalArgumentException("页码从1开始");
        }
        if (pageSize < 1) {
            throw new IllegalArgumentException("每页大小必须大于1 pageSize >= 1");
        }
        // The work below runs on the io scheduler and its result is delivered on the Android main
        // thread.
        return Single.create(new SingleOnSubscribe<List<UserInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<UserInfo>> emitter) throws Exception {
                // The roster is read at subscribe time, so a page reflects the friends present
                // when subscribed, not when this method was called.
                List<String> myFriendsAccounts = getMyFriendsAccounts();
                if (myFriendsAccounts.size() < 1) {
                    emitter.onSuccess(new ArrayList<UserInfo>());
                    return;
                }
                // Bounds are end-exclusive: page 3 with pageSize 10 gives start 20 and end 30;
                // with 25 friends, end is clamped to 25, while page 4 starts at 30, past the last
                // index 24, and yields an empty list.
                int startIndex = (page - 1) * pageSize;
                int endIndex = page * pageSize;
                if (startIndex > (myFriendsAccounts.size() - 1)) {
                    emitter.onSuccess(new ArrayList<UserInfo>());
                    return;
                }
                if (endIndex > myFriendsAccounts.size()) {
                    endIndex = myFriendsAccounts.size();
                }
                List<String> list = myFriendsAccounts.subList(startIndex, endIndex);
                // Accounts are joined with no trailing comma, e.g. a, b, c becomes "a,b,c", the
                // value sent as the uids query parameter.
                StringBuilder accountSb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    accountSb.append(list.get(i));
                    if (i < list.size() - 1) {
                        accountSb.append(",");
                    }
                }
                // The inner request has no scheduler of its own here; its failure is forwarded to
                // the outer emitter, and a response whose isSuccess is false becomes an error
                // carrying the server message.
                api.getUserInfoListByUids(accountSb.toString()).subscribe(new BiConsumer<UserListResult, Throwable>() {
                    @Override
                    public void accept(UserListResult userListResult, Throwable throwable) throws Exception {
                        if (throwable != null) {
                            emitter.onError(throwable);
                            return;
                        }
                        if (userListResult.isSuccess()) {
                            emitter.onSuccess(userListResult.getData());
                        } else {
                            emitter.onError(new Throwable(userListResult.getMessage()));
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取自己的好友列表（网易云返回的列表）
     */
    public List<String> getMyFriendsAccounts() {
        // Asks the SDK on each call; this class keeps no copy of the roster.
        return NIMClient.getService(FriendService.class).getFriendAccounts();
    }

    /**
     * Unlike the roster-based methods, this pages through the server's friend list, passing uid
     * and ticket explicitly and always sending null as searchKey.
     */
    public Single<List<UserInfo>> getMyFriendList(long uid, String ticket, int page, int pageCount) {
        return api.getUserFriendList(uid, ticket, page, pageCount, null)
                .compose(RxHelper.<ServiceResult<List<UserInfo>>>handleSchedulers())
                .compose(RxHelper.<List<UserInfo>>singleMainResult());
    }

    /**
     * 是否是我的好友
     */
    public boolean isMyFriend(String account) {
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    /**
     * Reads the current uid and ticket from AuthModel at call time, so the relation is always for
     * the current user.
     */
    public Single<FriendRelation> getRelation(String targetUid) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.getRelation(uid, ticket, targetUid).compose(RxHelper.<FriendRelation>singleMainResult());
    }

    /**
     * 获取关闭Tips列表
     */
    public List<String> getTipsList() {
        // Returns the live list rather than a copy, so changes made by callers affect
        // hasCloseTips.
        return tipsList;
    }

    /**
     * 当前会话在关闭Tips列表内？
     */
    public boolean hasCloseTips(String account) {
        return tipsList.contains(account);
    }

    /**
     * 添加账号到关闭Tips列表
     */
    public boolean addCloseTipsAccount(String account) {
        return tipsList.add(account);
    }


    /**
     * Endpoints built by RxNet.create; uids takes the comma-joined account list produced by
     * getMyFriendsUserInfos.
     */
    private interface Api {

        /**
         * 获取uids用户的信息
         */
        @GET("/user/list")
        Single<UserListResult> getUserInfoListByUids(@Query("uids") String uids);

        /**
         * 获取好友关系
         */
        @GET("/user/relation")
        Single<ServiceResult<FriendRelation>> getRelation(@Query("uid") long uid,
                                                          @Query("ticket") String ticket,
                                                          @Query("targetUid") String targetUid);

        /**
         * 获取用户好友列表
         */
        @GET("/user/friend/list")
        Single<ServiceResult<List<UserInfo>>> getUserFriendList(@Query("uid") long uid, @Query("ticket") String ticket, @Query("pageNum") int pageNum,
                                                                @Query("pageSize") int pageSize, @Query("searchKey") String searchKey);

    }

}
