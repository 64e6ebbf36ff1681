/*
 * Fetches, caches and updates users' profiles, and the account actions around them, over the user
 * API. Reads look in the local store first and fall back to the server. Each server call that
 * answers with a UserInfo writes it back through saveCacheLoginUserInfo, so the store holds the
 * latest info seen for any uid. Updates build a form from a UserInfo with toFields and report
 * their outcome on EventBus as well as in the returned Single. Most calls add the current ticket
 * from AuthModel and pass through RxHelper.singleMainResult, which turns the ServiceResult into
 * its data.
 */
package com.dratavan.xchat_android_core.user;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.user.bean.LabelListInfo;
import com.dratavan.xchat_android_core.user.bean.MinePageInfo;
import com.dratavan.xchat_android_core.user.bean.UserDetail;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.CurrentUserInfoCompleteFailEvent;
import com.dratavan.xchat_android_core.user.event.RequestUserInfoUpdateErrorEvent;
import com.dratavan.xchat_android_core.user.event.RequestUserInfoUpdateEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Users' info: fetched from /user/get, kept by uid in the local user store (UserDbModel). */
public class UserModel extends BaseModel {

    /**
     * volatile so that a thread passing the unlocked check in get() sees a fully built instance,
     * not one still under construction.
     */
    private static volatile UserModel model;

    private final Api api = RxNet.create(Api.class);
    private final UserDbModel cache = UserDbModel.get();

    public static UserModel get() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both passed the first from each creating one.
        if (model == null) {
            synchronized (UserModel.class) {
                if (model == null) {
                    model = new UserModel();
                }
            }
        }
        return model;
    }

    /**
     * Private, so get() is the only way to obtain an instance.
     */
    private UserModel() {
    }

    public UserInfo getCacheLoginUserInfo() {
        // Looks up the current uid from AuthModel; the answer can be null when nothing is stored
        // for it, as getUserInfo checks.
        return cache.queryDetailUserInfo(AuthModel.get().getCurrentUid());
    }

    public void saveCacheLoginUserInfo(UserInfo userInfo) {
        // Stores whatever UserInfo it is given, not only the current user's; it is used for any
        // fetched user. A null is ignored.
        if (userInfo != null) cache.saveDetailUserInfo(userInfo);
    }

    public UserInfo getCacheUserInfoByUid(long uid) {
        return cache.queryDetailUserInfo(uid);
    }

    /** The cached info, else the server's. */
    public Single<UserInfo> getUserInfo(long uid) {
        return getUserInfo(uid, false);
    }

    public Single<UserInfo> getUserInfo(long uid, boolean refresh) {
        UserInfo cached = cache.queryDetailUserInfo(uid);
        // With refresh false and a stored entry, the answer comes without a request; with refresh
        // true, or nothing stored, requestUserInfo goes to the server.
        if (!refresh && cached != null) return Single.just(cached);
        return requestUserInfo(uid);
    }

    /**
     * Fetches the user at once into the cache (callers may subscribe for the answer, or call it as a
     * statement); when it is the current room's owner, the room screens are told (event 10).
     */
    public Single<UserInfo> requestUserInfo(long uid) {
        // cache() makes the one network call shared by the subscription below and by every
        // caller's subscription; without it, each subscriber would send its own request.
        Single<UserInfo> request = api.getUserInfo(uid, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult())
                .doOnSuccess(this::saveCacheLoginUserInfo)
                .cache();
        // Subscribes at once so the request goes even if the caller drops the Single. The empty
        // error handler keeps a failure here from going unhandled, while callers who subscribe
        // still receive the error.
        request.subscribe(info -> {
            // Compares the room owner only while a room is open, that is while mCurrentRoomInfo is
            // set.
            if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().getRoomUid() == uid) {
                IMNetEaseManager.get().noticeRoomEvent(10);
            }
        }, e -> { });
        return request;
    }

    public Single<List<UserInfo>> loadUserInfoByUids(List<Long> uids) {
        // Joins the uids with commas: [3, 7, 9] gives "3,7,9" and an empty list gives "", which is
        // still sent.
        StringBuilder ids = new StringBuilder();
        for (Long uid : uids) {
            if (ids.length() > 0) ids.append(',');
            ids.append(uid);
        }
        return api.getUserInfoList(ids.toString(), AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult())
                .doOnSuccess(list -> {
                    // Each returned user is stored, so later cache reads find them.
                    for (UserInfo info : list) saveCacheLoginUserInfo(info);
                });
    }

    /** The cached ones at once; the missing ones are fetched into the cache. */
    public LinkedHashMap<Long, UserInfo> getCacheThenServerUserInfoMapByUidList(List<Long> uids) {
        // LinkedHashMap keeps the cached hits in the order of the given uids.
        LinkedHashMap<Long, UserInfo> map = new LinkedHashMap<>();
        List<Long> missing = new ArrayList<>();
        for (Long uid : uids) {
            UserInfo info = cache.queryDetailUserInfo(uid);
            if (info != null) map.put(uid, info);
            else missing.add(uid);
        }
        // The missing users are not in the returned map; they reach the store only when the
        // background request succeeds, so callers see them on a later call. Failures are only
        // printed.
        if (!missing.isEmpty()) {
            loadUserInfoByUids(missing).subscribe(list -> {
            }, Throwable::printStackTrace);
        }
        return map;
    }

    /**
     * Sends only the fields set on the given info (uid and the changed ones); the answer is posted
     * as RequestUserInfoUpdateEvent / RequestUserInfoUpdateErrorEvent, and the updated info of the
     * current user as UserInfo, on EventBus.
     */
    public Single<UserInfo> requestUpdateUserInfo(UserInfo userInfo) {
        // Nothing is sent until the caller subscribes, and the store and events below are updated
        // only then.
        return api.updateUserInfo(toFields(userInfo))
                .compose(RxHelper.singleMainResult())
                .doOnSuccess(info -> {
                    // Saved before the events are posted, so handlers that read the store already
                    // see the new info.
                    saveCacheLoginUserInfo(info);
                    // The update event is posted first, then the UserInfo itself, which listeners
                    // for the current user receive.
                    EventBus.getDefault().post(new RequestUserInfoUpdateEvent(info));
                    EventBus.getDefault().post(info);
                })
                .doOnError(e -> EventBus.getDefault().post(new RequestUserInfoUpdateErrorEvent(e.getMessage())));
    }

    /** The new user's profile; the answer is posted as UserInfo or CurrentUserInfoCompleteFailEvent. */
    public void requestCompleteUserInfo(UserInfo userInfo, String channel, String linkedUid, String linkedRoomUid, String inviteCode) {
        // Starts from the same fields as an update, then adds the four registration fields.
        Map<String, String> fields = toFields(userInfo);
        // A link that named no channel, user or room leaves those fields empty.
        fields.put("channel", channel == null ? "" : channel);
        fields.put("linkedUid", linkedUid == null ? "" : linkedUid);
        fields.put("linkedRoomUid", linkedRoomUid == null ? "" : linkedRoomUid);
        fields.put("inviteCode", inviteCode == null ? "" : inviteCode);
        // Subscribed here, so the call goes at once and its result reaches callers only through
        // EventBus.
        api.updateUserInfo(fields)
                .compose(RxHelper.singleMainResult())
                .subscribe(info -> {
                    saveCacheLoginUserInfo(info);
                    EventBus.getDefault().post(info);
                }, e -> EventBus.getDefault().post(new CurrentUserInfoCompleteFailEvent(e.getMessage())));
    }

    /** A random nick for the gender: {"randomNick": ..}. */
    public Single<JsonObject> randomNick(int gender) {
        return api.randomNick(gender).compose(RxHelper.singleMainResult());
    }

    /** Account cancellation, confirmed with an SMS code. */
    public Single<String> logout(String code) {
        // Sends the current uid from AuthModel with the SMS code to user/cancel.
        return api.cancelAccount(AuthModel.get().getCurrentUid(), code, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    /** The label groups of a kind (1 hobby, 2 personality) and the current user's choice. */
    public Single<LabelListInfo> getLabels(int type) {
        // The uid is always the current user's, so only their own selection comes back.
        return api.labels(AuthModel.get().getCurrentUid(), type, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    /** Saves the chosen label ids ("1,5,8") of a kind. */
    public Single<String> saveLabels(int type, String labelIds) {
        return api.saveLabels(AuthModel.get().getCurrentUid(), type, labelIds, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    /** The "me" page: the user's info, purse, moments count and banners. */
    public Single<MinePageInfo> getMinePage(long uid, String ticket) {
        // Takes the ticket as an argument instead of reading it from AuthModel.
        return api.getMinePage(uid, ticket).compose(RxHelper.singleMainResult());
    }

    /** Reports the user to the service staff. */
    public Single<String> reportUser(long reportUid) {
        return api.reportUser(AuthModel.get().getCurrentUid(), reportUid, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    /** Records that uid looked at visitedUid's profile page. */
    public Single<String> visitUser(long uid, long visitedUid) {
        return api.visitUser(uid, visitedUid, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    /** The profile page of queryUid as uid sees it. */
    public Single<UserDetail> getUserDetail(long uid, String ticket, long queryUid) {
        // uid is the viewer and queryUid the profile shown; the ticket is passed in.
        return api.getUserDetail(uid, queryUid, ticket).compose(RxHelper.singleMainResult());
    }

    /** Adds the uploaded photo to the current user's album; answers the updated info. */
    public Single<UserInfo> requestAddPhoto(String photoUrl) {
        // The server answers with the whole updated UserInfo, which replaces the stored one.
        return api.addPhoto(photoUrl, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult())
                .doOnSuccess(this::saveCacheLoginUserInfo);
    }

    public Single<UserInfo> requestDeletePhoto(long pid) {
        // pid is the UserPhoto's id; as with adding, the updated info is stored.
        return api.deletePhoto(pid, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult())
                .doOnSuccess(this::saveCacheLoginUserInfo);
    }

    /** Binds the phone to the current account, confirmed with its SMS code. */
    public Single<String> bindPhone(String phone, String code) {
        return api.bindPhone(phone, code, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    public Single<String> setPayPwd(String newPassword) {
        // The new password goes in the form body, the ticket in the query.
        return api.setPayPwd(newPassword, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    public Single<String> resetPayPwd(String oldPassword, String newPassword) {
        // Both passwords go in the form body; the ticket stays in the query.
        return api.resetPayPwd(oldPassword, newPassword, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    /** Tells the server the result (2 passed) of the real-name check started with the token. */
    public Single<String> certificationNotify(String token, int status) {
        // The token identifies the check and status reports its outcome.
        return api.certificationNotify(token, status, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    private Map<String, String> toFields(UserInfo info) {
        // Only uid, ticket and the fields holding a value are sent. For example nick "Ann", avatar
        // "" and gender 0 give uid, ticket and nick, so this method cannot clear a field to empty
        // or zero.
        Map<String, String> fields = new HashMap<>();
        fields.put("uid", String.valueOf(info.getUid()));
        fields.put("ticket", AuthModel.get().getTicket());
        putText(fields, "nick", info.getNick());
        putText(fields, "avatar", info.getAvatar());
        putText(fields, "birth", info.getBirthStr());
        putText(fields, "userDesc", info.getUserDesc());
        putText(fields, "userVoice", info.getUserVoice());
        // gender and voiceDura are sent only when above 0.
        if (info.getGender() > 0) fields.put("gender", String.valueOf(info.getGender()));
        if (info.getVoiceDura() > 0) fields.put("voiceDura", String.valueOf(info.getVoiceDura()));
        return fields;
    }

    private static void putText(Map<String, String> fields, String key, String value) {
        // Skips both null and "".
        if (!TextUtils.isEmpty(value)) fields.put(key, value);
    }

    private interface Api {
        @GET("user/get")
        Single<ServiceResult<UserInfo>> getUserInfo(@Query("queryUid") long uid, @Query("ticket") String ticket);

        @GET("user/list")
        Single<ServiceResult<List<UserInfo>>> getUserInfoList(@Query("uids") String uids, @Query("ticket") String ticket);

        /**
         * Shared by requestUpdateUserInfo and requestCompleteUserInfo; the whole map becomes the
         * form body, ticket included.
         */
        @FormUrlEncoded
        @POST("user/v2/update")
        Single<ServiceResult<UserInfo>> updateUserInfo(@FieldMap Map<String, String> fields);

        @GET("random/nick")
        Single<ServiceResult<JsonObject>> randomNick(@Query("gender") int gender);

        @GET("user/label/list")
        Single<ServiceResult<LabelListInfo>> labels(@Query("uid") long uid, @Query("type") int type,
                                                    @Query("ticket") String ticket);

        @POST("user/label/save")
        Single<ServiceResult<String>> saveLabels(@Query("uid") long uid, @Query("type") int type,
                                                 @Query("labelIds") String labelIds, @Query("ticket") String ticket);

        @GET("user/mine/page")
        Single<ServiceResult<MinePageInfo>> getMinePage(@Query("uid") long uid, @Query("ticket") String ticket);

        @POST("user/report")
        Single<ServiceResult<String>> reportUser(@Query("uid") long uid, @Query("reportUid") long reportUid,
                                                 @Query("ticket") String ticket);

        @POST("user/visit")
        Single<ServiceResult<String>> visitUser(@Query("uid") long uid, @Query("visitedUid") long visitedUid,
                                                @Query("ticket") String ticket);

        @GET("user/detail")
        Single<ServiceResult<UserDetail>> getUserDetail(@Query("uid") long uid, @Query("queryUid") long queryUid,
                                                        @Query("ticket") String ticket);

        @POST("photo/upload")
        Single<ServiceResult<UserInfo>> addPhoto(@Query("photoStr") String photoUrl, @Query("uid") long uid,
                                                 @Query("ticket") String ticket);

        @POST("photo/delPhoto")
        Single<ServiceResult<UserInfo>> deletePhoto(@Query("pid") long pid, @Query("uid") long uid,
                                                    @Query("ticket") String ticket);

        @POST("user/bindPhone")
        Single<ServiceResult<String>> bindPhone(@Query("phone") String phone, @Query("code") String code,
                                                @Query("ticket") String ticket);

        @FormUrlEncoded
        @POST("user/payPwd/set")
        Single<ServiceResult<String>> setPayPwd(@Field("newPassword") String newPassword, @Query("ticket") String ticket);

        @FormUrlEncoded
        @POST("user/payPwd/reset")
        Single<ServiceResult<String>> resetPayPwd(@Field("oldPassword") String oldPassword,
                                                  @Field("newPassword") String newPassword, @Query("ticket") String ticket);

        @POST("user/certification/notify")
        Single<ServiceResult<String>> certificationNotify(@Query("token") String token, @Query("status") int status,
                                                          @Query("ticket") String ticket);

        @POST("user/cancel")
        Single<ServiceResult<String>> cancelAccount(@Query("uid") long uid, @Query("code") String code,
                                                    @Query("ticket") String ticket);
    }
}
