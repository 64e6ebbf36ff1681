/*
 * Singleton that owns the login state. accountInfo is restored from preferences when the model is
 * built, so getCurrentUid works before any request, while ticket and imLogin live only in memory
 * and are filled by onLogin. Each login entry point sends one server request through
 * login(request), which saves the account and chains into onLogin; autoLogin skips that request
 * and goes straight to onLogin with the saved account. logout clears memory, preferences and the
 * IM session before telling the server.
 */
package com.dratavan.xchat_android_core.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.dratavan.xchat_android_core.auth.entity.AccountInfo;
import com.dratavan.xchat_android_core.auth.entity.ThirdUserInfo;
import com.dratavan.xchat_android_core.auth.event.KickOutEvent;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.auth.exception.BanAccountException;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.NeedBindPhoneEvent;
import com.dratavan.xchat_android_core.user.event.NeedCompleteInfoEvent;
import com.dratavan.xchat_android_core.user.event.UpdateP2PMsgEvent;
import com.dratavan.xchat_android_core.utils.net.NeedLoginExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_core.utils.net.ServerException;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The session: the saved account (uid + access token, in SharedPreferences "auth"), the ticket the
 * other requests carry, and the login calls. Every login ends in {@link #onLogin}: ticket, the
 * user's info, then LoginEvent (and NeedCompleteInfoEvent / NeedBindPhoneEvent) on EventBus.
 */
public class AuthModel extends BaseModel {

    /** The server's code for a banned account; data holds "date", the ban's end. */
    public static final int CODE_BANNED = 31005;

    /**
     * Preferences file that holds the saved account JSON and the per-type open ids of thirdLogin.
     */
    private static final String SP = "auth";
    private static final String KEY_ACCOUNT = "account";

    /**
     * Volatile so the double-checked locking in get() never hands out a half-built model.
     */
    private static volatile AuthModel model;

    private final Api api = RxNet.create(Api.class);
    private final Gson gson = new Gson();
    /**
     * Null when signed out; getCurrentUid then returns 0.
     */
    private AccountInfo accountInfo;
    /**
     * Never saved: after a restart it stays null, and getTicket returns an empty string, until
     * onLogin fetches a new one.
     */
    private String ticket;
    private ThirdUserInfo thirdUserInfo;
    /**
     * Set only by the IM login callback, true for code 200; logout resets it.
     */
    private boolean imLogin;

    public static AuthModel get() {
        if (model == null) {
            synchronized (AuthModel.class) {
                if (model == null) {
                    model = new AuthModel();
                }
            }
        }
        return model;
    }

    private AuthModel() {
        // Restoring here lets getCurrentUid return the last signed-in uid as soon as the model
        // exists.
        accountInfo = readAccount();
        // The account logged in on another client: the IM kicked this one out.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(status -> {
            if (status == StatusCode.KICKOUT) {
                EventBus.getDefault().post(new KickOutEvent());
            }
        }, true);
    }

    public long getCurrentUid() {
        return accountInfo == null ? 0 : accountInfo.getUid();
    }

    public String getTicket() {
        return ticket == null ? "" : ticket;
    }

    public boolean isImLogin() {
        return imLogin;
    }

    public ThirdUserInfo getThirdUserInfo() {
        return thirdUserInfo;
    }

    /** Logs in again with the saved account; without one it fails with NeedLoginExeption. */
    public Single<String> autoLogin() {
        AccountInfo saved = readAccount();
        // Preferences are read again instead of the field, so a logout that removed the key is
        // seen; a missing or empty access token also clears the in-memory session.
        if (saved == null || TextUtils.isEmpty(saved.getAccessToken())) {
            accountInfo = null;
            ticket = null;
            return Single.error(new NeedLoginExeption());
        }
        accountInfo = saved;
        // The saved access token goes straight to the ticket step, with no new login request.
        return onLogin(saved);
    }

    /** Phone + password. */
    public Single<String> login(String phone, String password) {
        return login(api.login(phone, password));
    }

    /** Phone + SMS code (a new phone registers). */
    public Single<String> codeLogin(String phone, String code) {
        return login(api.codeLogin(phone, code));
    }

    /** One-key login: the carrier token gives the phone number ("mobile"). */
    public Single<JsonObject> queryMobile(String token) {
        // This only resolves the phone number; the caller passes it with the same token to
        // oneKeyLogin.
        return api.queryMobile(token).compose(RxHelper.singleMainResult());
    }

    public Single<String> oneKeyLogin(String mobile, String token) {
        return login(api.oneKeyLogin(mobile, token));
    }

    public Single<String> qqLogin() {
        // The name and gender passed here become the ThirdUserInfo returned by getThirdUserInfo.
        return thirdLogin("qq", "QQ用户", "m");
    }

    public Single<String> wxLogin() {
        return thirdLogin("wx", "微信用户", "f");
    }

    /**
     * The QQ / WeChat sign-in SDKs are not part of this build: the sign-in stands in with a device
     * open id (one per type on this install), and the backend logs that open id in.
     */
    private Single<String> thirdLogin(String type, String name, String gender) {
        SharedPreferences sp = sp();
        // The open id is made once per type and saved, so each later login of that type on this
        // install sends the same id and reaches the same backend account. Example: type qq uses
        // key openid_qq and a value of qq_ followed by the 32 hex digits of a UUID without dashes.
        String openId = sp.getString("openid_" + type, null);
        if (openId == null) {
            openId = type + "_" + java.util.UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("openid_" + type, openId).apply();
        }
        // Set before the request, so it is present even when the login fails.
        thirdUserInfo = new ThirdUserInfo(name, "", gender);
        return login(api.thirdLogin(type, openId));
    }

    public Single<String> isBindPhone() {
        // Uses the uid and ticket of the current session.
        return api.isBindPhone(getCurrentUid(), getTicket()).compose(RxHelper.singleMainResult());
    }

    public Single<String> modifyLoginPwd(String phone, String password, String newPassword) {
        return api.modifyPwd(phone, password, newPassword, getCurrentUid(), getTicket())
                .compose(RxHelper.singleMainResult());
    }

    public Single<String> setLoginPwd(String phone, String newPassword) {
        return api.setPwd(phone, newPassword, getCurrentUid(), getTicket())
                .compose(RxHelper.singleMainResult());
    }

    /** Forgotten password: the SMS code of the phone, the new password (DESAndBase64). */
    public Single<String> requestResetPsw(String phone, String code, String newPassword) {
        return api.resetPwd(phone, code, newPassword).compose(RxHelper.singleMainResult());
    }

    /** Ends the session here and on the server, then posts LogoutEvent. */
    public Single<String> logout() {
        // Deferred so nothing is cleared until the Single is subscribed; the token is read before
        // the account is cleared so the server call can still name the session.
        return Single.defer(() -> {
            String token = accountInfo == null ? "" : accountInfo.getAccessToken();
            accountInfo = null;
            ticket = null;
            imLogin = false;
            NIMClient.getService(AuthService.class).logout();
            thirdUserInfo = null;
            // With the saved account removed, the next autoLogin fails with NeedLoginExeption.
            sp().edit().remove(KEY_ACCOUNT).apply();
            // LogoutEvent is posted before the server answers, and a failed server call does not
            // restore the local session.
            EventBus.getDefault().post(new LogoutEvent());
            return api.logout(token).compose(RxHelper.singleMainResult());
        });
    }

    private Single<String> login(Single<ServiceResult<JsonObject>> request) {
        return request.flatMap(result -> {
            if (result.isSuccess()) {
                // On success the data object is the account JSON, parsed into AccountInfo.
                AccountInfo account = gson.fromJson(result.getData(), AccountInfo.class);
                accountInfo = account;
                // Saved before the ticket step, so the account survives a failure there and
                // autoLogin can retry with it.
                sp().edit().putString(KEY_ACCOUNT, gson.toJson(account)).apply();
                return onLogin(account);
            }
            // Example: code 31005 with a date in data gives a BanAccountException carrying that
            // number; without a date the end is 0. A 31005 with no data at all falls through to
            // ServerException.
            if (result.getCode() == CODE_BANNED && result.getData() != null) {
                JsonElement date = result.getData().get("date");
                return Single.<String>error(new BanAccountException(result.getMessage(), date == null ? 0 : date.getAsLong()));
            }
            return Single.<String>error(new ServerException(RxHelper.getValidMessage(result), result.getCode()));
        }).compose(RxHelper.handleSchedulers());
    }

    /** Ticket, then the user's info, then the login events. */
    private Single<String> onLogin(AccountInfo account) {
        return api.ticket(account.getAccessToken())
                .flatMap(result -> {
                    if (!result.isSuccess()) {
                        // 401 means the access token is no longer accepted: the saved account is
                        // wiped, so the user must log in again.
                        if (result.getCode() == 401) {
                            accountInfo = null;
                            sp().edit().remove(KEY_ACCOUNT).apply();
                            return Single.<UserInfo>error(new NeedLoginExeption(result.getMessage()));
                        }
                        return Single.<UserInfo>error(new ServerException(RxHelper.getValidMessage(result), result.getCode()));
                    }
                    // The ticket is stored before the user info request starts.
                    ticket = result.getData();
                    return UserModel.get().requestUserInfo(account.getUid());
                })
                .map(userInfo -> {
                    // The IM login: a success is posted as the LoginInfo.
                    LoginInfo loginInfo = new LoginInfo(String.valueOf(account.getUid()), account.getNetEaseToken());
                    // This only starts the IM login: its callback runs later, so the LoginEvent
                    // below is posted without waiting, and imLogin may still be false when
                    // subscribers see it.
                    NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallbackWrapper<LoginInfo>() {
                        @Override
                        public void onResult(int code, LoginInfo result, Throwable exception) {
                            imLogin = code == 200;
                            if (imLogin) {
                                EventBus.getDefault().post(result);
                            }
                        }
                    });
                    EventBus.getDefault().post(new LoginEvent());
                    // A user whose transfers are unfrozen gets the transfer action in private chat.
                    if (userInfo.isUnfreezeTransfer()) {
                        EventBus.getDefault().post(new UpdateP2PMsgEvent());
                    }
                    // At most one of these two is posted: a missing nick takes precedence over a
                    // missing phone.
                    if (TextUtils.isEmpty(userInfo.getNick())) {
                        EventBus.getDefault().post(new NeedCompleteInfoEvent());
                    } else if (!userInfo.isBindPhone()) {
                        EventBus.getDefault().post(new NeedBindPhoneEvent());
                    }
                    // The Single's value is the uid as a decimal string.
                    return String.valueOf(account.getUid());
                })
                .compose(RxHelper.handleSchedulers());
    }

    private AccountInfo readAccount() {
        // The model can be built before the app context is set; then no account is read.
        if (BasicConfig.INSTANCE.getAppContext() == null) return null;
        String json = sp().getString(KEY_ACCOUNT, null);
        return json == null ? null : gson.fromJson(json, AccountInfo.class);
    }

    private SharedPreferences sp() {
        // Private preferences file named by SP; it needs the app context set.
        return BasicConfig.INSTANCE.getAppContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    /**
     * All arguments go as query parameters, and each answer is wrapped in ServiceResult.
     */
    private interface Api {
        @POST("oauth/token")
        Single<ServiceResult<JsonObject>> login(@Query("phone") String phone, @Query("password") String password);

        @POST("acc/code/login")
        Single<ServiceResult<JsonObject>> codeLogin(@Query("phone") String phone, @Query("code") String code);

        @POST("acc/third/login")
        Single<ServiceResult<JsonObject>> thirdLogin(@Query("type") String type, @Query("openid") String openId);

        @POST("acc/oneKey/queryMobile")
        Single<ServiceResult<JsonObject>> queryMobile(@Query("token") String token);

        @POST("acc/oneKey/login")
        Single<ServiceResult<JsonObject>> oneKeyLogin(@Query("mobile") String mobile, @Query("token") String token);

        /**
         * Exchanges the access token for the ticket the other calls carry; onLogin handles a 401
         * here.
         */
        @POST("oauth/ticket")
        Single<ServiceResult<String>> ticket(@Query("access_token") String accessToken);

        @POST("acc/logout")
        Single<ServiceResult<String>> logout(@Query("access_token") String accessToken);

        @GET("user/isBindPhone")
        Single<ServiceResult<String>> isBindPhone(@Query("uid") long uid, @Query("ticket") String ticket);

        @POST("acc/pwd/modify")
        Single<ServiceResult<String>> modifyPwd(@Query("phone") String phone, @Query("password") String password,
                                                @Query("newPassword") String newPassword,
                                                @Query("uid") long uid, @Query("ticket") String ticket);

        @POST("acc/pwd/reset")
        Single<ServiceResult<String>> resetPwd(@Query("phone") String phone, @Query("code") String code,
                                               @Query("newPassword") String newPassword);

        @POST("acc/pwd/set")
        Single<ServiceResult<String>> setPwd(@Query("phone") String phone, @Query("newPassword") String newPassword,
                                             @Query("uid") long uid, @Query("ticket") String ticket);
    }
}
